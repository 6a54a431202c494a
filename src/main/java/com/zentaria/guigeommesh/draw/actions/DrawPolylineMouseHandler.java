/*
 * Collects button-1 clicks on a CsCanvas3d into a red overlay curve, and shows a red symbol that
 * follows l() and m() each time c() runs. The first click seeds xs and ys and creates the curve.
 * Later clicks go into the pending lists until pendingXs.a() equals the current CURVE_TYPE order.
 * Then commitPendingPoints moves them into xs, ys and orders, and the curve starts a new edge.
 * Button 3 commits whatever is pending. a(CsCanvas3d) must run before the other handlers because
 * they use canvas, and b() removes both overlays and sets canvas back to null.
 */
package com.zentaria.guigeommesh.draw.actions;

import com.zentaria.graphics3d.OverlayCurve;
import com.zentaria.graphics3d.OverlayDrawCurve;
import com.zentaria.graphics3d.OverlaySymbol;
import com.zentaria.util.classes.e;
import com.zentaria.util.classes.k;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.CsCursor;
import com.zentaria.widgets.MouseHandler;
import com.zentaria.widgets.actions.CsAction;

import java.awt.event.MouseEvent;

public class DrawPolylineMouseHandler extends MouseHandler
{

	public static enum CURVE_TYPE
	{
		/**
		 * The order is the number of clicks that close one edge. With CUBIC, pendingXs.a() must
		 * reach 3 before a commit, and the first two clicks only add marked control points.
		 */
		LINEAR(1), QUADRATIC(2), CUBIC(3);

		private final int order;

		CURVE_TYPE(final int order)
		{
			this.order = order;
		}
	}

	public static final double INV_SQRT2 = 1.0 / Math.sqrt(2);

	private CsCanvas3d canvas;

	private CsAction action;

	private CURVE_TYPE curveType;

	private k xs;
	private k ys;
	/**
	 * Receives one pendingXs.a() value per commit. This equals curveType.order after a normal
	 * commit, or a smaller value when button 3 commits an incomplete edge.
	 */
	private e orders;

	// editing Curve
	private OverlayDrawCurve curve;
	private OverlaySymbol symbol;

	// current point is not pushed into curve immediately (like a rubber band being drawn)
	private k pendingXs;
	private k pendingYs;

	public DrawPolylineMouseHandler()
	{
		super("polyline_mouse_handler", true);

		canvas = null;
		action = null;
		curveType = null;
		symbol = null;

		xs = new k();
		ys = new k();
		orders = new e();

		pendingXs = new k(4);
		pendingYs = new k(4);
	}

	public k getXs()
	{
		return xs;
	}

	public k getYs()
	{
		return ys;
	}

	public e getOrders()
	{
		return orders;
	}

	protected void a(CsCanvas3d canvas)
	{
		this.canvas = canvas;
		a(CsCursor.d);
	}

	/**
	 * Undoes everything a(CsCanvas3d) and the clicks built up. Both overlays are removed through
	 * canvas before canvas is set to null, so this order must stay.
	 */
	protected void b()
	{
		curveType = null;
		action = null;

		xs.b();
		ys.b();
		orders.c();

		pendingXs.b();
		pendingYs.b();

		if (symbol != null)
		{
			canvas.r().removeOverlayObject(symbol);
			symbol = null;
		}
		if (curve != null)
		{
			canvas.r().removeOverlayObject(curve);
			curve = null;
		}
		canvas = null;
		w();
	}

	/**
	 * Acts only when the type actually changes. The previous action is deselected and the pending
	 * points of a half-built edge are dropped, while committed edges in xs, ys and orders are
	 * kept. canvas must already be set.
	 */
	public void setCurveType(final CURVE_TYPE curveType, final CsAction action)
	{
		if (this.curveType != curveType)
		{
			if (this.action != null)
				this.action.setSelected(false);
			this.action = action;
			this.curveType = curveType;
			pendingXs.b();
			pendingYs.b();
			canvas.render();
		}
	}

	protected void a(final int buttonId)
	{
		if (buttonId == MouseEvent.BUTTON1)
		{
			x();
		}
	}

	protected void b(final int buttonId)
	{
		if (buttonId != MouseEvent.BUTTON1)
			return;
		// When xs.a() is zero, the click starts a fresh curve. Any earlier overlay curve is
		// removed first, so only one is ever on the canvas.
		if (xs.a() == 0)
		{
			// beginning, start new curve
			xs.a(l());
			ys.a(m());

			if (curve != null)
			{
				canvas.r().removeOverlayObject(curve);
				curve = null;
			}
			curve = new OverlayDrawCurve(l(), m());
			curve.setColor(CsColor.RED);
			curve.setOutlineColor(CsColor.RED);
			curve.setUseColor(true);
			canvas.r().addOverlayObject(curve);
		}
		else
		{
			// if max order is not yet reached, use the new point as a dangling point(before next point commit)
			pendingXs.a(l());
			pendingYs.a(m());
			// Clears the old marking so that only the newest control point stays marked Selected.
			curve.clearMarkings();
			// curveType must be set by setCurveType before the second click. Here it is
			// dereferenced.
			if (pendingXs.a() == curveType.order)
			{
				// order is reached, push curve
				commitPendingPoints();
				curve.startNewEdge(l(), m());
			}
			else
			{
				// or wait until current edge is completed
				curve.setPointMarking(curve.addControlPoint(l(), m()), OverlayCurve.MarkingType.Selected, true);
			}
		}
		x();
		w();
	}

	/**
	 * Button 3 commits even when fewer points than the order are pending.
	 */
	protected void c(final int buttonId)
	{
		if (buttonId == MouseEvent.BUTTON3)
		{
			// commit all pending points
			commitPendingPoints();
			v();

			w();
			x();
		}
	}

	/**
	 * Creates the symbol lazily on the first call. After that, each call moves both the symbol and
	 * the curve's last control point to l() and m(), which gives the rubber-band effect.
	 */
	protected void c()
	{
		if (symbol == null)
		{
			symbol = new OverlaySymbol(l(), m()); // location on view plane
			symbol.setUseColor(true);
			symbol.setColor(CsColor.RED);
			canvas.r().addOverlayObject(symbol);
			w();
		}

		if (curve != null)
		{
			curve.setLastControlPoint(l(), m());
		}
		symbol.setLocation(l(), m());
		w();
	}

	/**
	 * When nothing is pending, orders gets no entry, so orders stays in step with committed edges.
	 */
	private void commitPendingPoints()
	{
		if (pendingXs.a() == 0)
			return;

		xs.a(pendingXs.c());
		ys.a(pendingYs.c());
		// This is read before the pending lists are cleared. Reading it afterwards would record
		// the cleared value.
		orders.a(pendingXs.a());
		pendingXs.b();
		pendingYs.b();
	}

}
