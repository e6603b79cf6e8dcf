/*
 * Declares value lookup by identifier and step, plus a helper turning an observer variable into an
 * Identifier.
 */
package ct.engine.simulation;

import ct.architecture.Identifier;
import ct.observer.Variable;
import ct.values.Value;

public interface ValueProvider
{

    Value getValue(Identifier identifier, long step);

    public static Identifier getIdentifier(Variable var)
    {
        return new Identifier(var.identifier());
    }

}
