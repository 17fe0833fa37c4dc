/*
 * Renders the nested parameter's int as decimal text through Integer.toString, so -42 becomes
 * "-42".
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class IntegerCodec {
	@Weaving
	static final class IntMySqlParameter {
		private int value;

		public String _param_() {
			return Integer.toString(value);
		}
	}
}
