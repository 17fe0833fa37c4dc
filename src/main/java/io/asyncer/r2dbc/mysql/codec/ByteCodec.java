/*
 * Renders the nested parameter's byte as decimal text through Byte.toString, so -5 becomes "-5".
 */
package io.asyncer.r2dbc.mysql.codec;

import valvadex.agent.api.weaving.SkipLoad;
import valvadex.agent.api.weaving.Weaving;

@SkipLoad
public class ByteCodec {
	@Weaving
	static final class ByteMySqlParameter {
		private byte value;

		public String _param_() {
			return Byte.toString(value);
		}
	}
}
