/*
 * Returns the nested parameter's character sequence as a String, and the four letters "null" when
 * the sequence is null.
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class StringCodec {
	@Weaving
	private static class StringMySqlParameter {
		private CharSequence value;

		public String _param_() {
			return value == null ? "null" : value.toString();
		}
	}
}
