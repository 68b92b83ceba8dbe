/*
 * Wraps a source data source and exposes histogram, zero-histogram and normal-distribution rows
 * derived from it. Each init picks the row names to use. It then chooses a distribution strategy
 * per row from discrete or continuous mode, linear or log representation, and the row's zero,
 * positive or negative flags. The results fill two fresh tables keyed by row name. Failures are
 * gathered into a message read through K_HIST_MSG, and a HISTO_INIT event follows every rebuild. A
 * change in the source rebuilds for the last requested row before the event is passed on.
 */
package com.talriro.chart.histo;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DataSourceHolder;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.histo.strategies.LinearContinuousDistribution;
import com.talriro.chart.histo.strategies.LinearDiscreteDistribution;
import com.talriro.chart.histo.strategies.LogNegContinuousDistribution;
import com.talriro.chart.histo.strategies.LogNegDiscreteDistribution;
import com.talriro.chart.histo.strategies.LogPosContinuousDistribution;
import com.talriro.chart.histo.strategies.LogPosDiscreteDistribution;
import com.talriro.chart.histo.strategies.LogZeroContinuousDistribution;
import com.talriro.chart.histo.strategies.LogZeroDiscreteDistribution;
import com.talriro.utility.Localizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class HistoDataSource extends DataSourceHolder {

	private IChartProperties chartProps;

	private List<String> allRowNames;
	private Hashtable<String, HistoDataRowHolder> histoRows;
	private Hashtable<String, NormDistribRowHolder> normDistrRows;

	private boolean isLog;

	private StringBuffer message;

	/**
	 * Holds the row name from the latest init, which dataSourceChanged reuses; it is null after
	 * construction.
	 */
	private String lastRowName = null;

	public HistoDataSource(IDataSource ds, IChartProperties theChartProps) {
		super(ds);
		chartProps = theChartProps;

		// With a null row name, discrete mode builds no rows and continuous mode builds all
		// visible rows.
		init(null);
	}

	public String getLastRowName() {
		return lastRowName;
	}

	public void init(String rowName) {
		lastRowName = rowName;
		// compute histogram data and min/max
		//
		isLog = (chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION);
		List<String> rowsToBeUsed = prepareRowsToBeUsed(rowName);
		createRows(rowsToBeUsed);
		ChDsChangeEvent modelChanged = new ChDsChangeEvent(this,
				ChDsChangeEvent.ChDsEventType.HISTO_INIT);
		fireDataSourceChanged(modelChanged);
	}

	public IDataRow getDataRow(String rowName) {
		// normal-distribution rows are identified by their name suffix
		if (rowName.endsWith(Const.NORM_DISTR_NAME)) {
			// A name ending with NORM_DISTR_NAME is looked up only among normal-distribution rows.
			// Any other name is looked up only in histoRows, which holds both plain and zero rows.
			return normDistrRows.get(rowName);
		}
		return histoRows.get(rowName);
	}

	public Collection<String> getRowNames() {
		// Rebuilt on each call, with histogram names first and normal-distribution names after.
		// Order within each group follows Hashtable iteration and is not fixed.
		allRowNames = new ArrayList<String>();
		if (histoRows != null) {
			allRowNames.addAll(histoRows.keySet());
		}
		if (normDistrRows != null) {
			allRowNames.addAll(normDistrRows.keySet());
		}
		return allRowNames;
	}

	public Object get(Object o) {
		if (o instanceof Long) {
			// The message key is checked only for Long keys; any other key falls through to the
			// wrapped source.
			if (Const.K_HIST_MSG.equals(o)) {
				return message != null ? message.toString() : "";
			}
		}
		return super.get(o);
	}

	// nimmt dataSourceChanged vom darunterliegenden DataSource auf
	// und benachrichtigt noch den chart
	public void dataSourceChanged(ChDsChangeEvent e) {
		// Rebuild first, for the same row, so the chart reads the new rows when it gets the
		// forwarded event.
		init(lastRowName);
		fireDataSourceChanged(e);
	}

	private List<String> prepareRowsToBeUsed(String rowName) {
		// makes sure, that only rows are used, which
		// could be visible
		List<String> rowsToBeUsed = new ArrayList<String>();
		//
		// Singlehisto
		if (!chartProps.isContinuous()) {
			if (rowName != null) {
				// Discrete mode uses just the requested row, mapped through getRealHistoRowName; a
				// null name gives an empty list.
				String newRowName = chartProps.getRealHistoRowName(rowName);
				rowsToBeUsed.add(newRowName);
			}
		}
		// Continuoushisto
		else {
			IDataSource origDataSource = getDataSource();
			Collection<String> origRowNames = origDataSource.getRowNames();
			Iterator<String> it = origRowNames.iterator();
			String rowName2 = null;
			IDataRow dr = null;
			while (it.hasNext()) {
				rowName2 = it.next();
				rowName2 = chartProps.getRealHistoRowName(rowName2);
				dr = origDataSource.getDataRow(rowName2);
				// check for each scaleassignment
				if (chartProps.isRowVisible(dr, Const.Scale.SA_LEFT_BOTTOM)) {
					rowsToBeUsed.add(rowName2);
				}
				if (chartProps.isRowVisible(dr, Const.Scale.SA_RIGHT_TOP)) {
					rowsToBeUsed.add(rowName2);
				}
			}
		}
		return rowsToBeUsed;
	}

	/*
	 * Builds the histogram, zero-histogram and normal-distribution rows
	 * for the given row names and collects messages for failed rows.
	 * 
	 * @param rowNames
	 */
	private void createRows(List<String> rowNames) {
		// Both tables and the message are replaced before the loop, so rows from an earlier init
		// never survive a rebuild.
		histoRows = new Hashtable<String, HistoDataRowHolder>();
		normDistrRows = new Hashtable<String, NormDistribRowHolder>();
		IDistribution distribution = null;
		String rowName = null;
		IDataRow dr = null;
		HistoDataRowHolder histoRow = null;
		HistoDataRowHolder zeroHistoRow = null;
		NormDistribRowHolder normDistribRow = null;
		String inf = null;
		message = new StringBuffer("");
		for (int rowNo = 0; rowNo < rowNames.size(); rowNo++) {
			rowName = rowNames.get(rowNo);
			// A name the source does not know gives null and is skipped without a message.
			dr = dataSource.getDataRow(rowName);
			distribution = null;
			if (dr != null) {
				if (!chartProps.isContinuous()) {// discrete values
					// Log mode checks the flags in a fixed order: only zeros, then positives, then
					// negatives. A row with none of them set gets no strategy.
					if (!isLog)
						distribution = new LinearDiscreteDistribution();
					else if (Boolean.TRUE.equals(dr
							.get(Const.K_HAS_ONLY_ZEROS)))
						distribution = new LogZeroDiscreteDistribution();
					else if (Boolean.TRUE.equals(dr
							.get(Const.K_HAS_POSITIVES)))
						distribution = new LogPosDiscreteDistribution();
					else if (Boolean.TRUE
							.equals(dr.get(Const.K_HAS_NEGATIVES)))
						distribution = new LogNegDiscreteDistribution();
				} else {// continuous
					if (!isLog)
						distribution = new LinearContinuousDistribution();
					else if (Boolean.TRUE
							.equals(dr.get(Const.K_HAS_ONLY_ZEROS)))
						distribution = new LogZeroContinuousDistribution();
					else if (Boolean.TRUE
							.equals(dr.get(Const.K_HAS_POSITIVES)))
						distribution = new LogPosContinuousDistribution();
					else if (Boolean.TRUE
							.equals(dr.get(Const.K_HAS_NEGATIVES)))
						distribution = new LogNegContinuousDistribution();
				}
				if (distribution == null) {
					// Without a strategy the method returns at once. Later names in the list are
					// not processed, and the tables keep only rows built so far.
					message
							.append(Localizer.localize(this,
									"distrib.calc.impossible",
									"Distrib. calc. impossible for ")
									+ dr.getName());
					return;
				}

				histoRow = distribution.computeDistribution(dr, chartProps);
				// Both derived rows take the histogram row, which may be null or empty here; the
				// checks below decide what is stored.
				zeroHistoRow = distribution.computeZeroDistribution(histoRow,
						chartProps);
				normDistribRow = distribution.computeNormalDistribution(
						histoRow, chartProps);

				inf = null;
				// historow
				if (histoRow != null && histoRow.getCount() > 0) {
					histoRows.put(histoRow.getName(), histoRow);
				} else {
					inf = Localizer.localize(this,
							"distrib.calc.impossible",
							"Distrib. calc. impossible for ")
							+ dr.getName() + '\n';
					message.append(inf);
				}

				// zerohistorow logarithmisch
				if (isLog) {
					if (zeroHistoRow != null && zeroHistoRow.getCount() > 0) {
						histoRows.put(zeroHistoRow.getName(), zeroHistoRow);
					} else {
						// In discrete log mode a missing zero row is skipped silently; only
						// continuous mode reports it.
						if (chartProps.isContinuous()) {
							inf = Localizer.localize(this,
									"zero.distrib.calc.impossible",
									"Zero distrib. calc. impossible for ")
									+ dr.getName() + '\n';
							message.append(inf);
						}
					}
				}

				if (normDistribRow != null) {
					normDistrRows.put(normDistribRow.getName(), normDistribRow);
				} else {
					inf = Localizer.localize(this,
							"norm.distrib.calc.impossible",
							"Norm. Distrib. calc. impossible for ")
							+ dr.getName() + '\n';
					message.append(inf);
				}

			}
		}

	}
}
