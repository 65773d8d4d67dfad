// Stand-in for FML: a failure that stops loading.
package cpw.mods.fml.common;

public class LoaderException extends RuntimeException {

    public LoaderException(Throwable cause) {
        super(cause);
    }

    public LoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
