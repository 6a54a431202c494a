// Plain stand-in for the host program's int list IntArrayList.
package com.zentaria.util.classes;

public class IntArrayList extends IntList {
}
