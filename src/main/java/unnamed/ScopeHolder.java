package unnamed;

public final class ScopeHolder
{

    /**
     * Every call ends in a NullPointerException from throw null. No scope is ever returned.
     */
    public static final org.koin.core.scope.a getScope(ScopeHolder holder)
    {
        throw null;
    }
}
