// Plain stand-in for the host program's type PasswordCallback: work to run on a file once its passwords are
// known.
package com.zentaria.guimph.util;

public abstract class PasswordCallback extends IPasswordProtectedLoader {
}
