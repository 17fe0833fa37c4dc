/*
 * Renders the nested parameter's double through Double.toString, so 1.0 gives "1.0" and NaN gives
 * "NaN".
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class DoubleCodec {
	@Weaving
	private static final class DoubleMySqlParameter {
		private double value;

		public String _param_() {
			return Double.toString(value);
		}
	}
}
