/*
 * Renders the nested parameter's short as decimal text through Short.toString, so -300 becomes
 * "-300".
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class ShortCodec {
	@Weaving
	static final class ShortMySqlParameter {
		private short value;

		public String _param_() {
			return Short.toString(value);
		}
	}
}
