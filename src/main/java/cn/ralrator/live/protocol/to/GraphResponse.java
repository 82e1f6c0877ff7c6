/*
 * Moves a response status, a GraphModel and a list of GraphBarPoint items through a Parcel by
 * packing them into a single Bundle. The CREATOR unpacks the same keys into a new instance. The
 * GraphModel travels under the key "graphPo" but callers reach it through getGraphList and
 * setGraphList, so the key and the accessor names must be kept in step when renaming.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.GraphBarPoint;
import cn.ralrator.live.model.GraphModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class GraphResponse implements Parcelable {

	private ResponseStatus responseStatus ;
	
	private GraphModel graphPo;
	
	private ArrayList<GraphBarPoint> dstributionList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);

		bundle.putParcelable("graphPo", graphPo);
		// The list goes in with putParcelableArrayList, so each element must be Parcelable; a null
		// list is stored as null and reads back as null.
		bundle.putParcelableArrayList("dstributionList", dstributionList);
		
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<GraphResponse> CREATOR = new Parcelable.Creator<GraphResponse>() {
		public GraphResponse createFromParcel(Parcel source) {
			GraphResponse vo = new GraphResponse();

			Bundle bundle = source.readBundle(getClass().getClassLoader());
			// A null Bundle leaves all three fields null rather than failing.
			if (bundle != null) {
				vo.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				vo.setGraphList((GraphModel) bundle.getParcelable("graphPo"));
				vo.setDstributionList(bundle.getParcelableArrayList("dstributionList"));
			}
			return vo;
		}

		public GraphResponse[] newArray(int size) {
			return new GraphResponse[size];
		}
	};

	public GraphModel getGraphList() {
		return graphPo;
	}

	public void setGraphList(GraphModel graphPo) {
		this.graphPo = graphPo;
	}

	public ArrayList<GraphBarPoint> getDstributionList() {
		return dstributionList;
	}

	public void setDstributionList(ArrayList<GraphBarPoint> dstributionList) {
		this.dstributionList = dstributionList;
	}
}
