// Stand-in for the outside startup flag holder (flags.StartupFlags): the one flag LMApplication sets.
package flags;

public final class StartupFlags {

    public static boolean enabled;

    private StartupFlags() {
    }
}
