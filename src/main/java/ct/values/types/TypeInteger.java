/*
 * Makes raw by truncating toward zero: 3.7 gives 3.
 */
package ct.values.types;

import ct.values.Type;
import ct.values.Value;

public class TypeInteger extends Type {

	@Override
	public double toRaw(Value value) {
		return value.longValue();
	}
}
