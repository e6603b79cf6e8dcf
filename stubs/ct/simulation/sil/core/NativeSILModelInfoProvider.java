/*
 * Stand-in for the native simulation runtime (see README): the stand-in executor needs no more of
 * the model than its scope, so this holds nothing.
 */
package ct.simulation.sil.core;

import java.util.List;
import java.util.Map;

public class NativeSILModelInfoProvider {

	public NativeSILModelInfoProvider(List<NativeSILScope> scopes, List<?> parameters, List<?> types, Map<?, ?> properties) {
	}
}
