/*
 * Builds four linked Swing chart views over two sample data sources and supplies the objects those
 * views read: chart properties, Pareto properties, a scale controller and row painters. The line
 * chart and the histogram share the measurement rows and are associated with each other. The
 * Pareto and stacked charts share the inspection row, and the stacked chart is associated with the
 * Pareto one. All four views get the same two layout synchronizers, the line and stacked charts
 * share a cursor synchronizer keyed on SAMPLE_KEY, and three views share one reset synchronizer.
 * Each view's properties decide per row and scale what is visible, and hand out one cached painter
 * per row name.
 */
package com.talriro.chart.example;

import com.talriro.chart.base.AbstractChartProperties;
import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.ChartNameDecoration;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.DefaultDataRow;
import com.talriro.chart.base.DefaultDataSource;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.ILinePainter;
import com.talriro.chart.base.IParetoFrequency;
import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.base.IParetoValue;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.base.LegendItem;
import com.talriro.chart.base.ParetoKeyCategories;
import com.talriro.chart.base.TicLabelMetadata;
import com.talriro.chart.deco.IDecoration;
import com.talriro.chart.deco.IDecoratorCategory;
import com.talriro.chart.deco.LineDecorator;
import com.talriro.chart.deco.PointDecorator;
import com.talriro.chart.sync.CursorSynchronizer;
import com.talriro.chart.sync.LayoutSynchronizer;
import com.talriro.chart.sync.ResetSynchronizer;
import com.talriro.chart.sync.Synchronizer;
import com.talriro.chart.sync.ZoomSynchronizerVertical;
import com.talriro.chart.views.ChartView;
import com.talriro.chart.views.HistoChartView;
import com.talriro.chart.views.IChartView;
import com.talriro.chart.views.NormalChartView;
import com.talriro.chart.views.ParetoChartView;
import com.talriro.chart.views.StackedChartView;
import com.talriro.chart.views.painters.AbstractLinePainter;
import com.talriro.chart.views.painters.BarPainter;
import com.talriro.chart.views.painters.DefaultPointPainter;
import com.talriro.chart.views.painters.ParetoBarPainter;
import com.talriro.jfc.utility.styles.BarStyle;
import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The library's example: one frame with a line chart, its histogram, a Pareto chart and a stacked
 * bar chart on sample data. The nested classes are the caller's part of the library: chart and
 * Pareto properties, the scale controller and the row painter.
 */
public final class ChartExample {

	/** Point property that identifies a sample; the cursor synchronizer matches on it. */
	public static final String SAMPLE_KEY = "sample";
	/**
	 * Row colours by position, wrapping with modulo, so a fourth row would reuse the first colour;
	 * the Pareto bar styles use the same three in order.
	 */
	static final Color[] COLORS = { new Color(0, 90, 200), new Color(0, 150, 60), new Color(200, 40, 40) };
	/**
	 * A decoration category whose single method returns true; linePainter files every point
	 * decoration under it.
	 */
	static final IDecoratorCategory DEFAULT_CATEGORY = () -> true;
	static final Font TEXT_FONT = new Font("SansSerif", Font.PLAIN, 11);
	static final Color AXIS_BACKGROUND = new Color(235, 235, 240);

	public final NormalChartView normalView;
	public final HistoChartView histoView;
	public final ParetoChartView paretoView;
	public final StackedChartView stackedView;
	/**
	 * One instance shared by the line, histogram and stacked views, so a RESET_ZOOM event from any
	 * of them calls its sync; the Pareto view is not attached.
	 */
	public final ResetSynchronizer resetSynchronizer = new ResetSynchronizer();

	public ChartExample() {
		DefaultDataSource measurements = measurements();
		// Only the line chart has all four axes, so r3 can take its own right-hand scale.
		ExampleProperties normalProps = new ExampleProperties("measurements", IChartProperties.HAS_LEFT_Y_AXIS
				| IChartProperties.HAS_RIGHT_Y_AXIS | IChartProperties.HAS_BOTTOM_X_AXIS | IChartProperties.HAS_TOP_X_AXIS
				| IChartProperties.HAS_CHART_AREA);
		// A row shows on SA_RIGHT_TOP only if it is r3, and on any other scale only if it is not:
		// r1 on SA_LEFT_BOTTOM gives false == false, so true; r3 there gives false == true, so
		// false.
		normalProps.visibility = (row, scale) -> (scale == Scale.SA_RIGHT_TOP) == row.getName().equals("r3");
		// Captures measurements so that linePainter can colour each row by its position among that
		// source's row names.
		normalProps.renderers = row -> linePainter(row, measurements);
		// Replaces the default bottom axis set by the properties constructor with one that has a
		// scroll bar and a legend.
		normalProps.setBottomXAxisStyle(axis(null, true, true));
		normalView = new NormalChartView(1, measurements, normalProps, new ExampleScaleController());

		ExampleProperties histoProps = new ExampleProperties("histogram", IChartProperties.HAS_LEFT_Y_AXIS
				| IChartProperties.HAS_BOTTOM_X_AXIS | IChartProperties.HAS_CHART_AREA);
		// Set directly, so no change event fires; this happens before the view that would listen
		// exists.
		histoProps.histogram = true;
		// Rows flagged as a normal distribution or a continuous curve get a dashed red line and no
		// points, all others bars and no line; Boolean.TRUE.equals reads a missing flag as false.
		histoProps.renderers = row -> Boolean.TRUE.equals(row.get(Const.K_HIST_NDISTR)) || Boolean.TRUE.equals(row.get(
				Const.K_HIST_CONT)) ? new RowPainter(new LineDecorator(Color.red, LineStyle.Style.DASHED), null)
				: new RowPainter(null, new BarPainter(new BarStyle()));
		histoView = new HistoChartView(2, measurements, histoProps, new ExampleScaleController());
		// These two views are associated both ways, while the stacked view below is associated
		// only with the Pareto view.
		normalView.setAssociatedChart(histoView);
		histoView.setAssociatedChart(normalView);

		DefaultDataSource inspections = inspections();
		paretoView = new ParetoChartView(3, inspections, paretoProperties("pareto", true), new ExampleScaleController());
		stackedView = new StackedChartView(4, inspections, paretoProperties("stacked", false), new ExampleScaleController());
		stackedView.setAssociatedChart(paretoView);

		// The same two instances go to every view, which is what ties the four views together.
		LayoutSynchronizer vertical = new LayoutSynchronizer(Synchronizer.SYNC_VERTICAL);
		LayoutSynchronizer horizontal = new LayoutSynchronizer(Synchronizer.SYNC_HORIZONTAL);
		for (ChartView view : Arrays.asList(normalView, histoView, paretoView, stackedView)) {
			view.addLayoutSynchronizer(vertical);
			view.addLayoutSynchronizer(horizontal);
		}
		normalView.addZoomSynchronizer(new ZoomSynchronizerVertical());
		// Points of the line and stacked charts are matched on their SAMPLE_KEY value; Sample puts
		// its id there, and both sources number their samples from 0.
		CursorSynchronizer cursorSynchronizer = new CursorSynchronizer(Collections.<Object>singletonList(SAMPLE_KEY));
		normalView.attachCursorSynchronizer(cursorSynchronizer);
		stackedView.attachCursorSynchronizer(cursorSynchronizer);
		for (ChartView view : Arrays.asList(normalView, histoView, stackedView)) {
			view.setResetSynchronizer(resetSynchronizer);
			// The cast assumes every event these views fire is a ChartViewEvent; only RESET_ZOOM
			// triggers the shared sync.
			view.addChangeListener(e -> {
				if (((ChartViewEvent) e).getType() == ChartViewEvent.EventType.RESET_ZOOM)
					resetSynchronizer.sync();
			});
		}
	}

	public static void main(String[] args) {
		// Builds the views and the frame on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			ChartExample example = new ChartExample();
			// Two rows by two columns, filled left to right: line and histogram on top, Pareto and
			// stacked below.
			JPanel panel = new JPanel(new GridLayout(2, 2));
			panel.add(example.normalView);
			panel.add(example.histoView);
			panel.add(example.paretoView);
			panel.add(example.stackedView);
			JFrame frame = new JFrame("talriro-chart example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setContentPane(panel);
			frame.setSize(1000, 700);
			frame.setVisible(true);
		});
	}

	/** Three rows of 20 samples; r1 and r2 on the left scale, r3 on the right one. */
	static DefaultDataSource measurements() {
		DefaultDataSource ds = new DefaultDataSource("measurements");
		for (int r = 1; r <= 3; r++) {
			List<IDataPoint> points = new ArrayList<IDataPoint>();
			// The x value and the id are both the sample index; r1 and r2 oscillate around 10 and
			// 20 (i = 0 gives 10 and 20), r3 around 500 (i = 0 gives 540), which is why r3 needs
			// its own scale.
			for (int i = 0; i < 20; i++)
				points.add(new Sample(i, i, r == 3 ? 500 + 40 * Math.cos(i / 2.0) : r * 10 + 5 * Math.sin(i / (1.5 * r))));
			// The sign flags are computed once, here, from the finished point list.
			ds.addRow(rowWithSignFlags("r" + r, points));
		}
		return ds;
	}

	/** Twelve inspections, each with defect counts by defect type and line. */
	static DefaultDataSource inspections() {
		String[] defects = { "scratch", "dent", "stain" };
		List<IDataPoint> points = new ArrayList<IDataPoint>();
		for (int i = 0; i < 12; i++) {
			IParetoValue[] values = new IParetoValue[defects.length];
			int total = 0;
			for (int d = 0; d < defects.length; d++) {
				// Example for i = 1: i % 4 = 1 and i % 3 = 1, so scratch is 1*2+3*1 = 5, dent
				// 2*2+2*1 = 6, stain 3*2+1*1 = 7, total 18.
				int count = (d + 1) * (i % 4 + 1) + (3 - d) * (i % 3);
				// Even inspections are on line A, odd ones on line B.
				values[d] = new ParetoValue(count, defects[d], i % 2 == 0 ? "line A" : "line B");
				total += count;
			}
			// The point's y is the inspection's total count; its per-defect values ride along
			// under COUNTING_KEY.
			Sample sample = new Sample(i, i, total);
			sample.put(ExampleParetoProperties.COUNTING_KEY, values);
			points.add(sample);
		}
		DefaultDataSource ds = new DefaultDataSource("inspections");
		ds.addRow(new DefaultDataRow("inspections", points));
		return ds;
	}

	/** A row with the sign flags that log histograms and the zero zone read. */
	public static DefaultDataRow rowWithSignFlags(String name, List<IDataPoint> points) {
		DefaultDataRow row = new DefaultDataRow(name, points);
		// Counts exact zeros only; a NaN value counts as none of zero, negative or positive.
		int zeros = 0;
		boolean negatives = false;
		boolean positives = false;
		for (IDataPoint p : points) {
			double y = p.getYValue().doubleValue();
			zeros += y == 0 ? 1 : 0;
			negatives |= y < 0;
			positives |= y > 0;
		}
		row.put(Const.K_HAS_ZEROS, Integer.valueOf(zeros));
		// An empty list sets this to true, since 0 zeros equals size 0.
		row.put(Const.K_HAS_ONLY_ZEROS, Boolean.valueOf(zeros == points.size()));
		row.put(Const.K_HAS_NEGATIVES, Boolean.valueOf(negatives));
		row.put(Const.K_HAS_POSITIVES, Boolean.valueOf(positives));
		return row;
	}

	static RowPainter linePainter(IDataRow row, IDataSource ds) {
		// The row must be in ds: indexOf gives -1 for a missing name and -1 % 3 is -1, which is no
		// array index. A row at position 1 takes the green COLORS[1].
		Color color = COLORS[new ArrayList<String>(ds.getRowNames()).indexOf(row.getName()) % COLORS.length];
		DefaultPointPainter points = new DefaultPointPainter();
		// Every point gets a small, thin circle in the row colour, filed under DEFAULT_CATEGORY.
		points.addDecorations(DEFAULT_CATEGORY, new ArrayList<IDecoration>(Arrays.asList(new PointDecorator(null, null,
				Const.ALWAYS, PointStyle.Symbol.CIRCLE, RenderedSymbol.Thickness.THIN, PointStyle.Size.SMALL, color, null,
				new PointStyle.TextDescriptor(PointStyle.Orientation.NORTH)))));
		return new RowPainter(new LineDecorator(color, LineStyle.Style.SOLID), points);
	}

	static AxisStyle axis(List<TicLabelMetadata> ticLabels, boolean scrollBar, boolean legend) {
		// With no tic labels the axis shows values and gets one metadata entry keyed on
		// SAMPLE_KEY; a given list switches it to per-point labels. No axis names are set.
		return new AxisStyle(new ChartNameDecoration[0], ticLabels == null ? AxisStyle.TicLabelsMode.VALUE
				: AxisStyle.TicLabelsMode.POINT, ticLabels == null ? Arrays.asList(new TicLabelMetadata("", SAMPLE_KEY))
				: ticLabels, false, new Font("Monospaced", Font.PLAIN, 10), TEXT_FONT,
				scrollBar, false, legend);
	}

	/** The properties of a Pareto (histogram-like, vertical) or a stacked chart. */
	static ExampleProperties paretoProperties(String name, boolean pareto) {
		// Only the Pareto chart gets a right y axis.
		ExampleProperties props = new ExampleProperties(name, IChartProperties.HAS_LEFT_Y_AXIS
				| (pareto ? IChartProperties.HAS_RIGHT_Y_AXIS : 0) | IChartProperties.HAS_BOTTOM_X_AXIS
				| IChartProperties.HAS_CHART_AREA);
		ExampleParetoProperties paretoProps = new ExampleParetoProperties(props);
		// Names the bar row, e.g. pareto.count or stacked.count; the visibility, cursor, renderer
		// and tic label settings below all key on this exact name.
		String barRow = name + '.' + paretoProps.getParetoDataRowTypeValue();
		// Pareto charts are histogram-like and vertical, the stacked chart is neither; the scale
		// controller reads both flags.
		props.histogram = pareto;
		props.vertical = pareto;
		props.paretoProperties = paretoProps;
		// The bar row shows only on SA_LEFT_BOTTOM; other rows show only in the Pareto chart, only
		// on SA_RIGHT_TOP, and only if their name starts with the bar row's name.
		props.visibility = (row, scale) -> row.getName().equals(barRow) ? scale == Scale.SA_LEFT_BOTTOM
				: pareto && scale == Scale.SA_RIGHT_TOP && row.getName().startsWith(barRow);
		// Only the bar row accepts the cursor, and, because pareto properties are set, only it
		// provides tic labels.
		props.cursorRows = row -> row.getName().equals(barRow);
		// The bar row is painted by a ParetoRowPainter; any other row as a black solid line with
		// no points.
		props.renderers = row -> row.getName().equals(barRow) ? new ParetoRowPainter(paretoProps)
				: new RowPainter(new LineDecorator(Color.black, LineStyle.Style.SOLID), null);
		// The Pareto chart labels its bottom axis per point from the bar row's category value; the
		// stacked chart keeps value labels.
		props.setBottomXAxisStyle(axis(pareto ? Arrays.asList(new TicLabelMetadata(barRow,
				paretoProps.getTicLabelKey())) : null, false, false));
		return props;
	}

	/** A data point with an id and its sample number. */
	static final class Sample extends DefaultDataPoint {
		private final long id;

		Sample(long anId, double x, double y) {
			super(x, y);
			id = anId;
			// Stored boxed under SAMPLE_KEY as well as in the id field, so both lookups give the
			// same number.
			put(SAMPLE_KEY, Long.valueOf(anId));
		}

		@Override
		public long getId() {
			return id;
		}
	}

	/** The chart properties a view reads; a setting that changes fires its event. */
	public static final class ExampleProperties extends AbstractChartProperties {
		private final String name;
		private final int areaFlags;
		/**
		 * Read by the scale controller: LOG_REPREZENTATION puts one axis on a log scale.
		 */
		int representation = LINEAR_REPREZENTATION;
		boolean histogram;
		boolean vertical;
		boolean continuous;
		int classes = 10;
		IParetoProperties paretoProperties;
		/**
		 * Default: every non-null row, on SA_LEFT_BOTTOM only; the builders above replace it per
		 * chart.
		 */
		BiPredicate<IDataRow, Scale> visibility = (row, scale) -> scale == Scale.SA_LEFT_BOTTOM;
		Function<IDataRow, Boolean> cursorRows = row -> true;
		/**
		 * Has no default: it must be set before getLineRenderer is first called, or that call
		 * throws a NullPointerException.
		 */
		Function<IDataRow, ILinePainter> renderers;
		/**
		 * Keyed by row name, so rows sharing a name share one painter, and a later change to
		 * renderers does not reach rows already painted.
		 */
		private final Map<String, ILinePainter> painters = new HashMap<String, ILinePainter>();
		/**
		 * The same decoration object serves as the cursor for every row of this chart.
		 */
		private final IDecoration cursor = new PointDecorator(null, null, Const.ALWAYS, PointStyle.Symbol.PLUS,
				RenderedSymbol.Thickness.MEDIUM, PointStyle.Size.LARGE, Color.magenta, null,
				new PointStyle.TextDescriptor(PointStyle.Orientation.NORTH));

		public ExampleProperties(String aName, int theAreaFlags) {
			name = aName;
			areaFlags = theAreaFlags;
			// Every axis gets a default style even when the area flags leave it out; callers
			// replace the ones they need.
			setLeftYAxisStyle(axis(null, false, false));
			setRightYAxisStyle(axis(null, false, false));
			setBottomXAxisStyle(axis(null, false, false));
			setTopXAxisStyle(axis(null, false, false));
		}

		public void setRepresentation(int aRepresentation) {
			representation = aRepresentation;
			// Assigning representation directly would skip this RESCALE event.
			fire(ChartViewEvent.EventType.RESCALE);
		}

		public void setVertical(boolean isVertical) {
			vertical = isVertical;
			fire(ChartViewEvent.EventType.CHANGE_ORIENTATION);
		}

		/**
		 * Package-visible so that the Pareto properties can fire grouping changes through their
		 * owner.
		 */
		void fire(ChartViewEvent.EventType type) {
			fireStateChanged(new ChartViewEvent(this, type));
		}

		public String getName() { return name; }
		public boolean isShowYGrid() { return true; }
		public boolean isShowXGrid() { return true; }
		public boolean isXAxisDateMode() { return false; }
		public int getMinPointDistance() { return 0; }
		public boolean isAnyXMinimumForced(Scale scale) { return false; }
		public boolean isAnyXMaximumForced(Scale scale) { return false; }
		public boolean isAnyYMinimumForced(Scale scale) { return false; }
		public boolean isAnyYMaximumForced(Scale scale) { return false; }
		public double getForcedXMinimum(Scale scale) { return 0; }
		public double getForcedXMaximum(Scale scale) { return 0; }
		public double getForcedYMinimum(Scale scale) { return 0; }
		public double getForcedYMaximum(Scale scale) { return 0; }
		public IDecoration getCursor() { return cursor; }
		@Override
		public int getRepresentation() { return representation; }
		public short getTicLabelNumberOfDecimals(boolean isXAxis, Scale scale) { return 2; }
		public boolean isHistogram() { return histogram; }
		public boolean isContinuous() { return continuous; }
		public boolean isVertical() { return vertical; }
		public int getClasses() { return classes; }
		public int getPreferredChartAreaHeight() { return 150; }
		public int getAreaFlags() { return areaFlags; }
		/**
		 * A null row is never visible, and visibility is not consulted for it.
		 */
		public boolean isRowVisible(IDataRow row, Scale scale) { return row != null && visibility.test(row, scale); }
		public boolean isRowAcceptsCursor(IDataRow row) { return cursorRows.apply(row); }
		/**
		 * Only Pareto and stacked charts provide tic labels, from the same rows that accept the
		 * cursor.
		 */
		public boolean isRowProvidingTicLabels(IDataRow row) { return paretoProperties != null && cursorRows.apply(row); }
		public Color getAxisBackground() { return AXIS_BACKGROUND; }
		public Color getChartBackground() { return Color.white; }
		public Color getForeground() { return Color.black; }
		public boolean isBackgroundGradient() { return false; }
		public Font getAxisDecorationsFont() { return TEXT_FONT; }
		public IParetoProperties getParetoProperties() { return paretoProperties; }

		/** One painter per row, made once. */
		public ILinePainter getLineRenderer(IDataRow row) {
			// The lambda ignores n and passes the row itself, so the first row seen under a name
			// decides that name's painter.
			return painters.computeIfAbsent(row.getName(), n -> renderers.apply(row));
		}

		/** A legend item per row that has a line. */
		public Collection<LegendItem> getLegendItems(IDataSource dataSource) {
			List<LegendItem> items = new ArrayList<LegendItem>();
			for (String rowName : dataSource.getRowNames()) {
				ILinePainter painter = getLineRenderer(dataSource.getDataRow(rowName));
				// Every renderer must return a RowPainter, or this cast fails; a ParetoRowPainter
				// has no line and so no legend item.
				LineDecorator line = ((RowPainter) painter).line;
				if (line != null)
					items.add(new LegendItem(rowName, line.getLineDecoration(), items.size()));
			}
			return items;
		}
	}

	/** The Pareto settings of a Pareto or stacked chart; grouping changes recalculate it. */
	public static final class ExampleParetoProperties implements IParetoProperties {
		static final String COUNTING_KEY = "defects";
		private final ExampleProperties owner;
		/**
		 * Insertion-ordered and starting with defect alone, so grouping is by defect until
		 * setGroupByKey adds line.
		 */
		private final Set<Object> groupByKeys = new LinkedHashSet<Object>(Collections.singleton("defect"));
		/**
		 * Replaced, not merged, by setKeyBarStylesAssoc; ParetoRowPainter watches for a new map
		 * instance.
		 */
		private Map<String, IParetoFrequency> keyBarStylesAssoc = new HashMap<String, IParetoFrequency>();
		/**
		 * Null until a caller sets it, which isCategoryHidden reads as nothing hidden.
		 */
		private ParetoKeyCategories hidden;

		ExampleParetoProperties(ExampleProperties theOwner) {
			owner = theOwner;
		}

		public List<?> getAllKeys() { return Arrays.asList("defect", "line"); }
		public Object getCountingKey() { return COUNTING_KEY; }
		public Object getGroupAttributeKey() { return "groupAttributes"; }
		public Set<?> getGroupByKeys() { return groupByKeys; }
		/**
		 * Depends on the scale only: every row on SA_LEFT_BOTTOM is a master row.
		 */
		public boolean isMasterDataRow(IDataRow row, Scale scale) { return scale == Scale.SA_LEFT_BOTTOM; }
		public Object getParetoDataRowTypeKey() { return "rowType"; }
		public Object getParetoDataRowTypeValue() { return "count"; }
		public Object getSourceChartTypeKey() { return "sourceChart"; }
		public Object getSourceChartTypeValue() { return "stacked"; }
		public Object getDestChartTypeKey() { return "destChart"; }
		public Object getDestChartTypeValue() { return "pareto"; }
		public Object getTicLabelKey() { return "category"; }
		public int getMinBarWidth() { return 8; }
		public void setKeyBarStylesAssoc(Map<String, IParetoFrequency> assoc) { keyBarStylesAssoc = assoc; }
		public Map<String, IParetoFrequency> getKeyBarStylesAssoc() { return keyBarStylesAssoc; }
		public ParetoKeyCategories getHiddenParetoKeyCategories() { return hidden; }

		public List<BarStyle> getBarStyles() {
			List<BarStyle> styles = new ArrayList<BarStyle>();
			// Builds three fresh styles on every call, filled with COLORS in order.
			for (Color c : COLORS)
				styles.add(new BarStyle() {
					@Override
					public Color getFillColor() {
						return c;
					}
				});
			return styles;
		}

		public void setGroupByKey(Object key, boolean add) {
			// Fires only if the set really changed: adding defect twice, or removing an absent
			// key, sends no event.
			if (add ? groupByKeys.add(key) : groupByKeys.remove(key))
				owner.fire(ChartViewEvent.EventType.CHANGE_PARETO_GROUPING);
		}

		public boolean isCategoryHidden(String category) {
			return hidden != null && hidden.getCategories().contains(category);
		}

		public void setHiddenParetoKeyCategories(ParetoKeyCategories categories) {
			hidden = categories;
			// Fires even when the same categories are set again.
			owner.fire(ChartViewEvent.EventType.CHANGE_PARETO_GROUPING);
		}
	}

	/** The defect count of one defect type on one line. */
	public static final class ParetoValue implements IParetoValue {
		private final int count;
		private final Map<Object, Object> attributes = new HashMap<Object, Object>();

		public ParetoValue(int aCount, String defect, String line) {
			count = aCount;
			// These keys match getAllKeys; any other key gives null from getValue.
			attributes.put("defect", defect);
			attributes.put("line", line);
		}

		public String getItem() { return attributes.get("defect") + "/" + attributes.get("line"); }
		public int getCount() { return count; }
		public Object getValue(Object key) { return attributes.get(key); }
	}

	/**
	 * Takes the range of the view's rows visible on the scale, widened by BORDER_PERCENT, in the bar
	 * views by half a bar slot on the category axis and down or up to 0 on the count axis; with no
	 * data, DEFAULT_START to DEFAULT_END.
	 */
	public static final class ExampleScaleController implements IScaleController {
		private double minX = DEFAULT_START;
		private double maxX = DEFAULT_END;
		private double minY = DEFAULT_START;
		private double maxY = DEFAULT_END;
		private boolean xDefault = true;
		private boolean yDefault = true;

		public void scale(IChartView view, Scale scale, boolean setX, boolean setY) {
			// Starts inverted, so with no visible rows min stays above max and widened returns
			// null, which gives the defaults.
			double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
			// Only rows the view reports visible count; SA_LEFT_BOTTOM reads the left rows, every
			// other scale the right ones.
			for (String name : scale == Scale.SA_LEFT_BOTTOM ? view.getLeftVisibleRows() : view.getRightVisibleRows()) {
				IDataRow row = view.getDataSource().getDataRow(name);
				range[0] = Math.min(range[0], row.getMinX());
				range[1] = Math.max(range[1], row.getMaxX());
				range[2] = Math.min(range[2], row.getMinY());
				range[3] = Math.max(range[3], row.getMaxY());
			}
			IChartProperties props = view.getChartProperties();
			boolean log = props.getRepresentation() == IChartProperties.LOG_REPREZENTATION;
			// the log axis is Y, but X in a vertical histogram
			boolean logX = log && props.isHistogram() && props.isVertical();
			// in the bar views the count axis takes in 0, the other one half a bar slot on each side
			boolean bars = props.isHistogram() || props.getParetoProperties() != null;
			// A histogram that is not vertical puts its counts on x.
			boolean countX = props.isHistogram() && !props.isVertical();
			// Pareto and stacked views pad by half a category slot of width 1, a continuous
			// histogram not at all, other histograms by half the bar width, and non-bar views by
			// nothing.
			double halfBar = !bars ? 0 : props.getParetoProperties() != null ? 0.5
					: props.isContinuous() ? 0 : props.getBarWidth() / 2;
			if (setX) {
				// Example for the stacked view with categories 0 to 2 on a linear x axis: the
				// border is halfBar 0.5, so x runs from -0.5 to 2.5.
				double[] x = widened(range[0], range[1], logX, countX, countX ? 0 : halfBar);
				// No data leaves the axis on DEFAULT_START to DEFAULT_END and marks it as default.
				xDefault = x == null;
				minX = xDefault ? DEFAULT_START : x[0];
				maxX = xDefault ? DEFAULT_END : x[1];
			}
			if (setY) {
				// Y takes the log scale unless x already has it, and takes in 0 in bar views whose
				// counts are on y; halfBar goes to y only when the categories are on y.
				double[] y = widened(range[2], range[3], log && !logX, bars && !countX, countX ? halfBar : 0);
				yDefault = y == null;
				minY = yDefault ? DEFAULT_START : y[0];
				maxY = yDefault ? DEFAULT_END : y[1];
			}
		}

		/**
		 * The range widened by halfBar where that is above 0 (on a log axis in decades), else by
		 * BORDER_PERCENT (on a log axis of its decades); with zero, taking in 0; null without data.
		 */
		private static double[] widened(double min, double max, boolean log, boolean zero, double halfBar) {
			// Also true for NaN bounds, and for the inverted start when no rows were visible.
			if (!(min <= max))
				return null;
			// The log branch needs both bounds non-zero and of one sign; other ranges fall to the
			// linear branch, where halfBar is ignored on a log axis.
			if (log && min * max > 0) {
				// With halfBar 0.5, f is 10^0.5, about 3.16, so 1 to 100 becomes about 0.316 to
				// 316; otherwise f is the span ratio to the power BORDER_PERCENT, for 1 to 100
				// that is 100^BORDER_PERCENT.
				double f = halfBar > 0 ? Math.pow(10, halfBar)
						: Math.pow(Math.max(-min, max) / Math.min(Math.abs(min), Math.abs(max)), BORDER_PERCENT);
				// A single value gives ratio 1 and so f = 1, so it is widened by a factor of 2
				// instead: 5 to 5 becomes 2.5 to 10.
				f = f == 1 ? 2 : f;
				// Each bound moves outward: -100 to -1 gives -100*f to -1/f.
				return new double[] { min < 0 ? min * f : min / f, max > 0 ? max * f : max / f };
			}
			// Linear border: halfBar when set, DEFAULT_OFFSET for a single value, else
			// BORDER_PERCENT of the span; 0 to 19 with BORDER_PERCENT p gives -19p to 19 + 19p.
			double border = halfBar > 0 && !log ? halfBar : min == max ? DEFAULT_OFFSET : (max - min) * BORDER_PERCENT;
			// With zero the range stretches to 0 only when it does not already take it in: counts
			// of 5 to 24 start at 0.
			return new double[] { zero ? Math.min(min - border, 0) : min - border, zero ? Math.max(max + border, 0)
					: max + border };
		}

		public double getMinX() { return minX; }
		public double getMaxX() { return maxX; }
		public double getMinY() { return minY; }
		public double getMaxY() { return maxY; }
		public boolean isXDefault() { return xDefault; }
		public boolean isYDefault() { return yDefault; }
	}

	/** Paints a row with its line (null: none) and its point painter (null: none). */
	public static class RowPainter extends AbstractLinePainter {
		/**
		 * Package-visible so that getLegendItems can read the line directly.
		 */
		final LineDecorator line;
		private final IPointPainter points;

		public RowPainter(LineDecorator aLine, IPointPainter thePoints) {
			line = aLine;
			points = thePoints;
		}

		/**
		 * The same line for every row and the same point painter for every point; the arguments
		 * are ignored.
		 */
		public LineDecorator getApplicableLineStyle(IDataRow dr) { return line; }
		public IPointPainter getPointRenderer(IDataPoint dp) { return points; }
	}

	/** Paints Pareto or stacked bars with the current key-to-bar-style map. */
	static final class ParetoRowPainter extends RowPainter {
		private final IParetoProperties paretoProps;
		/**
		 * The last map seen, compared by identity, not by content.
		 */
		private Map<String, IParetoFrequency> map;
		private ParetoBarPainter bars;

		ParetoRowPainter(IParetoProperties theParetoProps) {
			super(null, null);
			paretoProps = theParetoProps;
		}

		@Override
		public IPointPainter getPointRenderer(IDataPoint dp) {
			// Builds a new bar painter only when the properties hold a different map instance, so
			// setKeyBarStylesAssoc takes effect, but changing the current map in place does not
			// rebuild it.
			if (map != paretoProps.getKeyBarStylesAssoc()) {
				map = paretoProps.getKeyBarStylesAssoc();
				bars = new ParetoBarPainter(map, paretoProps.getMinBarWidth());
			}
			return bars;
		}
	}
}
