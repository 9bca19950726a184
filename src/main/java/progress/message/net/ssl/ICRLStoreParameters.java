package progress.message.net.ssl;

/**
 * A marker type, so the various store parameter classes can be passed around under one type.
 */
public interface ICRLStoreParameters {

    // the interface has no methods, just used just to group store parameters
}
