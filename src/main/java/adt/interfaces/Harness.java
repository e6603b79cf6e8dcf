package adt.interfaces;

import java.io.File;
import java.util.List;

/**
 * A caller's description of its compiled test harness.
 */
public class Harness {

	public HarnessScope harnessScope;

	/**
	 * The harness's step function with its input and output variables, in the order of the
	 * function's value arrays, and the compiled harness library.
	 */
	public static class HarnessScope {
		public String stepFunctionName;
		/** Digits only. */
		public String scopeId;
		public List<Variable> inputs;
		public List<Variable> outputs;
		public File compiledHarnessDll;
	}

	/**
	 * One variable of the harness. variableType is a C type name; lsb and offset are both null, or
	 * both decimal text for a fixed-point variable.
	 */
	public static class Variable {
		public String variableIdentifier;
		public String variableType;
		public String lsb;
		public String offset;
		public long id;
	}
}
