// Plain stand-in for the host program's type CsLayoutGroup.
package com.zentaria.widgets;

public class CsLayoutGroup {
}
