/*
 * Maps an index to a station: given a position, it returns the entry at that position in the
 * station list of one fixed line, chosen by lineIndex from the held list of lines.
 */
package app.map;

import kotlin.jvm.internal.Lambda;

import com.dordatro.mrt_app.ui.stationinfo.model.LineModel;
import com.dordatro.mrt_app.ui.stationinfo.model.StationListModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StationAtIndex extends Lambda implements Function1 {
    public final List<LineModel> lines;
    public final int lineIndex;

    @Override
    public Object invoke(Object p1) {
      int index = ((Number) p1).intValue();
      return (StationListModel) lines.get(lineIndex).getStationlist().get(index);
    }

    public StationAtIndex(List<LineModel> lines, int lineIndex) {
      super(1);
      this.lines = lines;
      this.lineIndex = lineIndex;
   }
}
