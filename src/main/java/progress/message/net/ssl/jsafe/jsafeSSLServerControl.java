/*
 * Sets up server-side certificate trust on the SSL context inherited from jsafeSSLClientControl.
 * configureTrustDecider first registers every CA certificate returned by loadCACertificates. It
 * then installs either the named Truster class or, when no class is named and
 * Config.SSL_DO_CRL_CHECKING is set, a CertJ-based verifier. Last, it turns on client
 * authentication. Most failures are logged and give false, but a CertJ setup failure is thrown as
 * ESocketConfigException.
 */
package progress.message.net.ssl.jsafe;

import com.rsa.certj.CertJ;
import com.rsa.certj.Provider;
import com.rsa.certj.cert.X509Certificate;
import com.rsa.certj.provider.path.PKIXCertPath;
import com.rsa.ssl.external.IntegratedCertJVerifier;
import com.rsa.ssl.external.Truster;

import java.text.MessageFormat;

import progress.message.broker.Config;
import progress.message.net.ESocketConfigException;
import progress.message.net.ssl.jsafe.providers.CRLCertStatus;
import progress.message.net.ssl.jsafe.providers.MemoryDB;
import progress.message.zclient.SessionConfig;

public class jsafeSSLServerControl extends jsafeSSLClientControl {
	public jsafeSSLServerControl() throws ESocketConfigException {
		super();
	}

	/**
	 * @param caCerts - The file or directory where the CA certificates are stored.
	 */
     @Override
     public boolean configureTrustDecider(String caCerts, String trustDecider) 
         throws ESocketConfigException 
     {
         // With no context from the superclass there is nothing to configure, so trust setup is
         // reported as failed.
         if (context == null) {
             return false;
         }

         // A null CA location is only logged at info level, and the method then reports failure.
         if (caCerts == null) {
             SessionConfig.logMessage(
                     prAccessor.getString("STR001"),
                     SessionConfig.getLevelInfo());
             return false;
         }
         
         try {
             X509Certificate[] certs = loadCACertificates(caCerts);
             // A null or empty result counts as failure, so the steps below only run once at least
             // one CA certificate has been registered.
             if (certs == null || certs.length == 0) {
                 return false;
             }

             if (DEBUG) {
                 System.out.println("total CA certificate count = " + certs.length + " ");
             }
             // Certificates are added one at a time, so if one add fails, the earlier ones stay
             // registered and the catch returns false.
             for (int i = 0; i < certs.length; i++) {
                 context.addCACertificate(certs[i]);
             }
         } catch (Exception ex) {
	     SessionConfig.logMessage(ex.getMessage(), ex, SessionConfig.getLevelWarning());
             return false;
         }

         if (DEBUG) {
             System.out.println("Successfully registered CA certificate(s)");
         }

         // Install custom Truster implementation if specified
         if (trustDecider != null) {
             try {
                 // The named class needs a public no-argument constructor because newInstance is
                 // used, and any failure is logged by the catch below.
                 Class trustClass = Class.forName(trustDecider);
                 Object truster = trustClass.newInstance();
                 if (truster instanceof Truster) {
                     context.setTruster((Truster)truster);
                 } else {
                     // Thrown so the type mismatch goes through the same logging and false return
                     // as a load failure.
                     throw new Exception(trustDecider + " is not an instance" +
                         " of com.rsa.ssl.external.Truster");
                 }
             } catch (Exception ex) {
                 SessionConfig.logMessage(MessageFormat.format(prAccessor.getString("STR004"),
                         new Object[] { trustDecider, ex + ex.getMessage() }),
                         SessionConfig.getLevelWarning());
                 return false;
             }
             if (DEBUG) {
                 System.out.println("Successfully installed the custome Truster " +
                     trustDecider);
             }
         } else {
             // If CRL checking is enabled, then initialize CertJ for certificate verification
             if (Config.SSL_DO_CRL_CHECKING) {
                 // CRL checking is only considered when no custom Truster was named, so a named
                 // Truster takes precedence over it.
                 SessionConfig.logMessage(progress.message.net.ssl.prAccessor.getString("CRL_CHECKING_ENABLED"),
                           SessionConfig.getLevelInfo());

                 try {
                     // Unlike the other failures in this method, a CertJ setup error is raised to
                     // the caller rather than returned as false.
                     context.setTruster(initializeCertJ());
                 } catch (Exception ex) {
                     throw new ESocketConfigException(ex.getMessage());
                 }
             }
         }

         try {
             // require client authentication
             context.setClientAuthentication(2);
         } catch (Exception ex) {
	     // At this point the CA certificates and any Truster are already installed in the context,
	     // even though false is returned.
	     SessionConfig.logMessage(ex.getMessage(), ex, SessionConfig.getLevelWarning());
             return false;
         }
         if (DEBUG) {
             System.out.println("Peer authentication is enabled");
         }

         // True is reached only after certificates are registered, the trust step has finished and
         // client authentication is set.
         return true;
     }

     private IntegratedCertJVerifier initializeCertJ() throws Exception {
         try {

             // create the CertJ Provider instances
            Provider dbProvider = MemoryDB.getInstance();
            // Held as the concrete type so its debug output can be switched on to match DEBUG.
            CRLCertStatus statusProvider = new CRLCertStatus();
            if (DEBUG) {
                statusProvider.setDebug(true);
            }
            Provider pathProvider = new PKIXCertPath("PKIX path");

            // put the Providers in a Provider array and load it
            Provider[] providers = new Provider[] {dbProvider, pathProvider, statusProvider };
            // create the CertJ instance with the Provider array
            CertJ certJ = new CertJ(providers);

            return new IntegratedCertJVerifier(certJ);
         } catch (Exception ex) {
             if (DEBUG) {
                 System.out.println("Caught exception while initializing Cert-J components.");
                 ex.printStackTrace();
             }
             // The exception is rethrown unchanged after the optional trace, and
             // configureTrustDecider wraps it in ESocketConfigException.
             throw ex;
         }
     }
}
