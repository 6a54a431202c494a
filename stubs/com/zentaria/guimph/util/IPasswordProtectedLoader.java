// Plain stand-in for the host program's type IPasswordProtectedLoader: work to run on a file once
// its passwords are known; the passwords are handed in before apply runs.
package com.zentaria.guimph.util;

import com.zentaria.util.exceptions.FlException;

public abstract class IPasswordProtectedLoader {
	protected String[] passwords;

	public abstract void apply() throws FlException;
}
