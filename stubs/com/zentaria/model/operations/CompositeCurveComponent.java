// Plain stand-in for the host program's type CompositeCurveComponent: an operation that can be part of a composite curve.
package com.zentaria.model.operations;

public interface CompositeCurveComponent {
}
