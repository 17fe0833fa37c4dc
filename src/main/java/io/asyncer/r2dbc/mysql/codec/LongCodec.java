/*
 * Renders the nested parameter's long as decimal text through Long.toString, so 9000000000L
 * becomes "9000000000".
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class LongCodec {
	@Weaving
	private static final class LongMySqlParameter {
		private long value;

		public String _param_() {
			return Long.toString(value);
		}
	}
}
