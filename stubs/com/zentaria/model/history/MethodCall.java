// Plain stand-in for the host program's type MethodCall: one logged call: target, method name and arguments.
package com.zentaria.model.history;

public class MethodCall {
	private final Object target;
	private final String method;
	private final Object[] args;

	public MethodCall(Object target, String method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args;
	}
}
