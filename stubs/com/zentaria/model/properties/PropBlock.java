// Plain stand-in for the host program's type PropBlock: a building block of an operation's properties.
package com.zentaria.model.properties;

public class PropBlock {
}
