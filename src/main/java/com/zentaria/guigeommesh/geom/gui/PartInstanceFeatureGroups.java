/*
 * Builds the property panels for a part-instance geometry feature and keeps its per-level
 * selection tables in step with the model. getFeatureGroups creates the groups from the
 * operation's property set in this order: part, input parameters, position (only above one space
 * dimension), one selection group per level, selection settings, and the result group if the base
 * class supplies one. Each selection group is a SelectionFeatureGroup. It gets its feature through
 * setProperties, then attaches a SelectionTableListener and model event handlers in onShow, and
 * detaches them in onHide. onShow dereferences the feature, so setProperties has to have supplied
 * it before the group is shown.
 */
package com.zentaria.guigeommesh.geom.gui;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.ContributeToWidget;
import com.zentaria.guimph.prop.EntityPropertyContainer;
import com.zentaria.guimph.prop.PropWidgets;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NAMED_EVENT;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.propwidgets.PropPanel;
import com.zentaria.propwidgets.PropertyContainer;
import com.zentaria.propwidgets.TablePropertyWidget;
import com.zentaria.propwidgets.TaggedWidget;
import com.zentaria.util.methods.EntityNames;
import com.zentaria.util.methods.IntArrayUtil;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsTableSelectionEvent;
import com.zentaria.widgets.recorder.RecorderTableCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PartInstanceFeatureGroups extends GeomFeatureUi {

	public PartInstanceFeatureGroups() {
		super(false, "geom_part_instance.png");
	}

	public FeatureGroup[] getFeatureGroups(DesktopWindow w, GeomSequence seq,
			GeomFeature feat) {
		// Every panel below is created against this one property set of the feature's operation,
		// so all groups show entries of the same operation.
		PropertySet p = feat.getOperation().getPropSet();
		List<FeatureGroup> groups = new ArrayList<FeatureGroup>();

		// --- part
		PropPanel pSub = new PropPanel("pSub");
		// Part group: the chosen part plus the option to pick it from a library.
		PropWidgets.createWidgets(w, pSub, p, new String[] {"part", "choosefromlibrary"});
		groups.add(new FeatureGroup("part", "Part", pSub));

		// --- Input parameters
		PropPanel pArg = new PropPanel("pArg");
		// Input-parameter group: the four entries appear to be parallel columns describing each
		// parameter of the part.
		PropWidgets.createWidgets(w, pArg, p, new String[] {"inputname",
				"inputexpr", "inputvalue", "inputdescr"});
		groups.add(new FeatureGroup("inputname", "Input_parameters", pArg));

		// --- position
		int seqSDim = seq.getSDim();

		// No position group is built for sequences of one space dimension or less.
		if (seqSDim > 1) {
			// In 3D the panel shows work-plane choices plus displacement and "specify"; in 2D it
			// shows displacement and rotation instead.
			boolean hasWp =  (seqSDim == 3);
			PropPanel posPanel = new PropPanel("pPos");
			// work plane settings only in 3D
			PropWidgets.createWidgets(w, posPanel, p, hasWp ? 
					new String[] {"workplanepart", "workplanesrc", "workplane", "displ", "specify"}
					: new String[] { "displ", "rot" }, 
					false, false, true,				
					null, null);
			groups.add(new FeatureGroup("pos", "Position_and_orientation_of_output", posPanel));
		}
		// --- pick to add
		int[] dims = IntArrayUtil.concat(new int[][] {
				new int[] {-1}, IntArrayUtil.range(seqSDim, -1, 0) }
		);

		// dims starts with -1, which the loop treats as the object level (group name "Object"),
		// followed by the levels from IntArrayUtil.range, which are named with
		// EntityNames.getLevelName.
		for (int pDim : dims) {
			// The level label du is the suffix of every tag built for this level: the panel name,
			// "selname", "selcontributeto" and the group tag "sel". SelectionFeatureGroup
			// recomputes "selname" and "seltag" from the same label, so these tags must stay
			// consistent.
			String du = GeomSequenceUtil.getLevelLabel(seqSDim, pDim);
			PropPanel pSel = new PropPanel("pSel" + du);
			PropWidgets.createWidgets(w, pSel, p, new String[] {"selname" + du});
			// findSelectionWidget can only find the table after createWidgets has filled pSel, so
			// this order matters; if no widget carries the tag, the ContributeToWidget receives
			// null.
			ContributeToWidget msc = new ContributeToWidget("selcontributeto" + du, "New_cumulative_selection", findSelectionWidget(pSel, seqSDim, pDim), pDim, "sel");
			pSel.addWidget(msc, 5, 0);
			String name = pDim == -1 ? "Object" : EntityNames.getLevelName(seqSDim, pDim, false);
			// The group is titled, for example, "Object_selections" for level -1, or the level
			// name followed by "_selections".
			groups.add(new SelectionFeatureGroup("sel" + du, name + "_selections", pSel, seqSDim, pDim));
		}

		// --- Selection settings
		PropPanel pSelectionSettings = new PropPanel("pSelSettings");
		// Separate group holding the single "selkeepnoncontr" setting; SelectionFeatureGroup
		// refreshes its table when this property changes.
		PropWidgets.createWidgets(w, pSelectionSettings, p, new String[] {"selkeepnoncontr"});
		groups.add(new FeatureGroup("selsettings", "Selection_settings", pSelectionSettings));

		// --- result
		FeatureGroup basicGroup = createResultGroup(w, feat);
		// The result group is optional; a null from createResultGroup is simply left out.
		if (basicGroup != null) {
			groups.add(basicGroup);
		}

		// The returned array keeps the insertion order of the groups above.
		return groups.toArray(new FeatureGroup[groups.size()]);
	}

	/**
	 * Scans the panel's widgets for the tag "selname" plus the level label and returns the first
	 * match cast to TablePropertyWidget, or null when none matches. A matching widget of another
	 * type would raise ClassCastException.
	 */
	private TablePropertyWidget findSelectionWidget(PropPanel pSel,
			int seqSDim, int pDim) {
		TablePropertyWidget subSelection = null;
		final String ttag = "selname" + GeomSequenceUtil.getLevelLabel(seqSDim, pDim);
		// The double cast through the raw Collection treats every widget of the panel as a
		// TaggedWidget so that its tag can be read.
		for (TaggedWidget cmp : (Collection<TaggedWidget>) (Collection) pSel.getWidgets()) {
			if (ttag.equals( cmp.getTag() ) ) {
				subSelection = (TablePropertyWidget)cmp;
				break;
			}
		}
		return subSelection;
	}
	
	@Override
	protected boolean canStepInto(GeomSequence seq, GeomFeature feat) {
		// Part-instance features can always be stepped into, regardless of sequence or feature.
		return true;
	}
	
    // Feature group for one selection level; keeps its selection table in sync with the model.
    private static class SelectionFeatureGroup extends FeatureGroup implements IEventHandler {
        
        /**
         * Entity level of this group; -1 is the object level.
         */
        int level;
        int sDim;
        /**
         * Set by setProperties and cleared by clearProperties; onShow and onHide dereference it.
         */
        GeomFeature feature = null;
        /**
         * Null when the panel had no widget tagged with the level's "selname" tag; every use
         * checks for that.
         */
        TablePropertyWidget selectionWidget;
        /**
         * Non-null only between onShow and onHide, and only when a selection widget exists.
         */
        SelectionTableListener tableListener = null;
        
        public SelectionFeatureGroup(String acceleratorTag, String tag, 
                PropPanel aPanel, int sDim, int level) 
        {
            super(acceleratorTag, tag, aPanel, true, false);
            this.level = level;
            this.sDim = sDim;
            
            // Same tag lookup as findSelectionWidget, repeated here on the panel passed in.
            TablePropertyWidget subSelection = null;
            final String ttag = "selname" + GeomSequenceUtil.getLevelLabel(sDim, level);
            for(TaggedWidget cmp : (Collection<TaggedWidget>) (Collection) aPanel.getWidgets())
            {
                if( ttag.equals( cmp.getTag() ) )
                {
                    subSelection = (TablePropertyWidget)cmp;
                    break;
                }
            }

            selectionWidget = subSelection;
        }

        public void onShow() {
            super.onShow();
            
            if (selectionWidget != null) {
            
                // The listener reads the row tags from the "seltag" property of this level, which
                // lines up with the "selname" table by row.
                String tag = "seltag" + GeomSequenceUtil.getLevelLabel(sDim, level);
                tableListener = 
                        new SelectionTableListener(feature, tag, (MphDesktopWindow)getDesktop(), 
                                selectionWidget) {
                    // After the base listener has selected the matching feature in the graphics, a
                    // single-row selection is also recorded as a table command. The row is
                    // converted to 1-based, so table row 0 is recorded as 1.
                    public void selectionChanged(
                            CsTableSelectionEvent csEvent) {
                        super.selectionChanged(csEvent);
                        
                        CsWidget comp = csEvent.getWidget();
                        CsTableSelection selection = csEvent.getSelection();
                        boolean ignoreRecording = comp.isRecordingIgnored();
                        if (selection.isSingleRow()) {
                            comp.record( 
                                    new RecorderTableCommand( 
                                            comp.getRecorderOwner(), comp.getRecorderPath(), 
                                            comp.getTag(), comp.getRecorderType(), 
                                            new int[] {selection.getRow() + 1} ), 
                                            ignoreRecording, 
                                            !ignoreRecording);
                        }
                    }
                };
                
                // The listener is attached both as table listener and as mouse listener on the
                // underlying CsTable, so selection changes and plain clicks both reach it.
                selectionWidget.addTableListener(tableListener);
                ((CsTable) selectionWidget.getTable()).addMouseListener(tableListener);
            }
            
            // Keep selection table in sync.
            Model model = ((MphDesktopWindow)getDesktop()).getModel();
            // Three queued handlers route to handleEvent: any child change of the sequence's
            // selection list, renames of its children, and any property change of the feature.
            // onHide removes them with the same names, targets and flags, so these must stay
            // identical.
            EventManagerWrapper wrapper = new EventManagerWrapper(model);
            wrapper.addListQueuedEventHandler((ModelEntityList)
                    feature.getSequence().selection(), 
                    "SubsequenceCallGui_all_geom_selection", 
                    this, NODE_EVENT_TYPES.ANYCHILD, 
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            wrapper.addAllChildrenNamedQueuedEventHandler(
                    (ModelEntityList)feature.getSequence().selection(), 
                    "SubsequenceCallGui_all_geom_selection_child_rename_event", 
                    this, NAMED_EVENT.RENAME, 
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            wrapper.addPropertyQueuedEventHandler(
                    (PrimitiveModelEntity)feature, 
                    "SubsequenceCallGui_any_property_event", 
                    this, 
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
        }
        
        public void onHide() {
            Model model = ((MphDesktopWindow)getDesktop()).getModel();
            EventManagerWrapper wrapper = new EventManagerWrapper(model);
            // List handlers are removed only while the sequence is still in the model. The
            // feature's property handler is removed in every case.
            if (feature.getSequence().isInModel()) {
                wrapper.removeListQueuedEventHandler((ModelEntityList)
                        feature.getSequence().selection(), 
                        "SubsequenceCallGui_all_geom_selection", 
                        this, NODE_EVENT_TYPES.ANYCHILD, 
                        MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
                wrapper.removeAllChildrenNamedQueuedEventHandler(
                        (ModelEntityList)feature.getSequence().selection(), 
                        "SubsequenceCallGui_all_geom_selection_child_rename_event", 
                        this, NAMED_EVENT.RENAME, 
                        MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            }
            wrapper.removePropertyQueuedEventHandler(
                    (PrimitiveModelEntity)feature, 
                    "SubsequenceCallGui_any_property_event", 
                    this, 
                    MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
            
            // Detaches the listener from both places it was attached in onShow and drops it, so a
            // later onShow builds a fresh one.
            if (selectionWidget != null) {
                selectionWidget.removeTableListener(tableListener);
                ((CsTable) selectionWidget.getTable()).removeMouseListener(tableListener);
                tableListener = null;
            }
            // The base hide runs last, after this group's own handlers are gone.
            super.onHide();
        }
        
        public void setProperties(PropertyContainer newProps) {
            // newProps must be an EntityPropertyContainer wrapping a GeomFeature; any other
            // container or entity fails the casts.
            feature = 
                (GeomFeature)((EntityPropertyContainer)newProps).getEntity();
            super.setProperties(newProps);
        }
        
        public void clearProperties(PropertyContainer propertiesToRemove) {
            feature = null;
            super.clearProperties(propertiesToRemove);
        }
        
        
        public void handleEvent(NodeEvent nodeEvent) {
            handleModelEvent(new EventWrapper(nodeEvent));
        }

        /**
         * For property events, a change of any "selcontributeto…" property or of "selkeepnoncontr"
         * marks the table for refresh, and any "selcolor…" change refreshes the main view's
         * colors. Every non-property event, such as a list change or a rename, marks the table for
         * refresh.
         */
        private void handleModelEvent(EventWrapper e) {
            boolean updateSelectionChoice = false;
            if (e.isPropertyEvent()) {
                String prop = e.getPropName();
                if (prop.startsWith("selcontributeto") ||  //$NON-NLS-1$
                    prop.equals("selkeepnoncontr")) { //$NON-NLS-1$
                    updateSelectionChoice = true; 
                }
                
                if (prop.startsWith("selcolor") ) { //$NON-NLS-1$
                    MphDesktopWindow win = (MphDesktopWindow)getDesktop();
                    win.getMainGuiAxisView().refreshColors();
                }
            } else {
                updateSelectionChoice = true;
            }
            
            if (updateSelectionChoice && selectionWidget != null) {
                // The refresh is skipped only when a feature is set but its sequence is no longer
                // in the model.
                if ((feature == null) || (feature.getSequence().isInModel())) {
                    selectionWidget.refresh();
                }
            }
        }

        public PrimitiveModelEntity getOwner() {
            // This handler reports no owning entity.
            return null;
        }
        
    }

}
