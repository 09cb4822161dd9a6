/*
 * A static getScope accessor whose body throws NullPointerException on every call.
 */
package unnamed;

import org.koin.core.scope.Scope;

public final class ScopeHolder
{

    public static final Scope getScope(ScopeHolder holder)
    {
        throw null;
    }
}
