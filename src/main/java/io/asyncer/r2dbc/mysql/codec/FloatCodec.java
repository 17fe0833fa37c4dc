/*
 * Renders the nested parameter's float through Float.toString, so 2.5f gives "2.5" and NaN gives
 * "NaN".
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class FloatCodec {
	@Weaving
	private static final class FloatMySqlParameter {
		private float value;

		public String _param_() {
			return Float.toString(value);
		}
	}
}
