// Plain stand-in for the host program's type ApplyCallback: work to run on a file once its passwords are
// known.
package com.zentaria.guimph.util;

public abstract class ApplyCallback extends IPasswordProtectedLoader {
}
