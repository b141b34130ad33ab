package internal;

/**
 * Parameter type that tells the synthetic Companion constructors apart; never instantiated.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
