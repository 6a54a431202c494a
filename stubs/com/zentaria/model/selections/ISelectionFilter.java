// Plain stand-in for the host program's type ISelectionFilter: decides which entities can be selected.
package com.zentaria.model.selections;

public interface ISelectionFilter {
}
