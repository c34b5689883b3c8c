/*
 * Captures ReturnCode<LMLiveReportsBean> as a full generic Type for ReportCallback's Gson parse;
 * owner is only stored.
 */
package app.dialog;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLiveReportsBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class ReportTypeToken extends TypeToken<ReturnCode<LMLiveReportsBean>> {
	final ReportCallback owner;

	ReportTypeToken(ReportCallback reportCallback) {
		this.owner = reportCallback;
	}
}
