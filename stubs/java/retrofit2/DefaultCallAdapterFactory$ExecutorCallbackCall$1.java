package retrofit2;

/**
 * Compile-time stand-in for retrofit's anonymous callback of ExecutorCallbackCall, so that
 * app/net/CallbackNotifier.java, which reads this$0.delegate, compiles. The build deletes its
 * class file after compiling (pom.xml, process-classes), so retrofit's own class runs.
 */
public abstract class DefaultCallAdapterFactory$ExecutorCallbackCall$1 {
    public Outer this$0;

    public abstract static class Outer implements Call {
        public Call delegate;

        public abstract Call clone();
    }
}
