/*
 * Answers connection-level property queries by numeric id against the wrapped s_Dbc. Each getter
 * switches on the id and does one of three things: reads live state from the connection, returns a
 * fixed constant, or reads one of the static name tables at the bottom of the class. Array-valued
 * properties are read in two steps: a count method gives the length, then an element method
 * returns one entry checked against that same length. The setters forward the few writable ids to
 * the same connection accessors the getters read. Any id a method does not list throws
 * SsaException(-102).
 */
package ssa;

class s_PropDbc extends s_Prop
{
	/**
	 * Set once by the constructor. The live ids query it on every call, so answers reflect the
	 * connection's state when they are asked, not when this object was built.
	 */
	private s_Dbc dbc;

	public s_PropDbc(s_Dbc dbc)
	{
		this.dbc = dbc;
	}

    /**
     * Only ids 9, 10, 354 and 357 consult the connection, and 178 and 180 use the cursor-attribute
     * tables; every other listed id returns a constant. Gaps in the numbering fall to default and
     * throw -102 because those ids belong to the other getters. For example, 157, 160 and 185 are
     * answered by GetIntegerProperty, and 138, 155, 156 and 186 by GetStringProperty.
     */
    public boolean GetBooleanProperty(int id, int index) throws SsaException
    {
    	boolean result = false;

		switch (id)
		{
		    case 9:
			{
				// Live value, and the same id that SetBooleanProperty writes through
				// setAutoCommit.
				result = dbc.getAutoCommit();
				break;
			}

		    case 10:
			{
				result = dbc.getReadOnly();
				break;
			}

		    // Neighbouring ids with the same answer are grouped. Splitting into several groups
		    // with equal results (22-30 and 31-39 are both true) does not change any answer, so an
		    // id can be moved between groups of the same value freely.
		    case 22:
		    case 23:
		    case 24:
		    case 25:
		    case 26:
		    case 27:
		    case 28:
		    case 29:
		    case 30:
				result = true;
				break;

		    case 31:
		    case 32:
		    case 33:
		    case 34:
		    case 35:
		    case 36:
		    case 37:
		    case 38:
		    case 39:
				result = true;
				break;

		    case 40:
		    case 41:
				result = false;
				break;

		    case 42:
		    case 43:
		    case 44:
		    case 45:
		    case 46:
		    case 47:
		    case 48:
				result = true;
				break;

		    case 49:
		    case 50:
		    case 51:
		    case 52:
		    case 53:
		    case 54:
		    case 55:
		    case 56:
		    case 57:
				result = false;
				break;

		    case 58:
		    case 59:
				result = false;
				break;

		    case 60:
				result = true;
				break;

		    case 61:
		    case 62:
		    case 63:
		    case 64:
		    case 65:
				result = false;
				break;

		    case 66:
				result = true;
				break;

		    case 67:
		    case 68:
		    case 69:
		    case 70:
		    case 71:
		    case 72:
		    case 73:
				result = false;
				break;

		    case 74:
		    case 75:
				result = false;
				break;

		    case 76:
		    case 77:
		    case 78:
				result = false;
				break;

		    case 79:
		    case 80:
				result = false;
				break;

		    case 81:
		    case 82:
				result = true;
				break;

		    case 83:
		    case 84:
		    case 85:
		    case 86:
		    case 87:
		    case 88:
				result = false;
				break;

		    case 89:
		    case 90:
		    case 91:
		    case 92:
				result = true;
				break;

		    case 93:
		    case 94:
		    case 95:
		    case 96:
		    case 97:
		    case 98:
		    case 99:
		    case 100:
		    case 101:
		    case 102:
		    case 103:
		    case 104:
		    case 105:
		    case 106:
		    case 107:
		    case 108:
		    case 109:
		    case 110:
		    case 111:
		    case 112:
		    case 113:
				result = false;
				break;

		    case 114:
		    case 115:
				result = true;
				break;

		    case 116:
		    case 117:
		    case 118:
		    case 119:
		    case 120:
				result = false;
				break;

		    case 121:
				result = true;
				break;

		    case 122:
		    case 123:
		    case 124:
		    case 125:
		    case 126:
		    case 127:
		    case 128:
				result = false;
				break;

		    case 129:
		    case 130:
		    case 131:
		    case 132:
				result = true;
				break;

		    case 133:
				result = false;
				break;

		    case 134:
				result = false;
				break;

		    case 135:
				result = true;
				break;

		    case 136:
		    case 137:
				result = false;
				break;

		    case 139:
				result = true;
				break;

		    case 140:
		    case 141:
		    case 142:
		    case 143:
		    case 144:
		    case 145:
		    case 146:
		    case 147:
		    case 148:
		    case 149:
		    case 150:
		    case 151:
		    case 152:
		    case 153:
		    case 154:
				result = false;
				break;

		    case 158:
		    case 159:
				result = true;
				break;

		    case 161:
		    case 162:
		    case 163:
		    case 164:
		    case 165:
		    case 166:
		    case 167:
		    case 168:
		    case 169:
		    case 170:
				result = false;
				break;

		    case 171:
				result = true;
				break;

		    case 172:
				result = false;
				break;

		    case 173:
				result = true;
				break;

		    case 174:
				result = false;
				break;

		    case 175:
				result = true;
				break;

		    case 176:
				result = false;
				break;

		    case 177:
				result = true;
				break;

		    case 178: // the element index selects the cursor attribute
			{
				// An index outside 0 to 34 throws -103 from the helper rather than the -102 used
				// for unknown ids.
				result = get_dynamic_cursor_attributes(index);
				break;
			}

		    case 179:
				result = true;
				break;

		    case 180: // the element index selects the cursor attribute
			{
				// Same index range as 178, but read from the forward-only table, which differs at
				// indexes 2 and 18.
				result = get_fwdonly_cursor_attributes(index);
				break;
			}

		    case 181:
				result = true;
				break;

		    case 182:
				result = false;
				break;

		    case 183:
				result = true;
				break;

		    case 184:
				result = false;
				break;

		    case 187:
		    case 188:
				result = true;
				break;

		    case 189:
		    case 190:
		    case 191:
		    case 192:
		    case 193:
		    case 194:
		    case 195:
		    case 196:
		    case 197:
		    case 198:
		    case 199:
		    case 200:
		    case 201:
		    case 202:
		    case 203:
		    case 204:
		    case 205:
		    case 206:
		    case 207:
		    case 208:
		    case 209:
		    case 210:
		    case 211:
				result = false;
				break;

		    case 212:
		    case 213:
		    case 214:
				result = true;
				break;

		    case 215:
				result = true;
				break;

		    case 216:
				result = false;
				break;

		    case 217:
				result = true;
				break;

		    case 234:
				result = false;
				break;

		    case 240:
				result = false;
				break;

		    case 241:
				result = true;
				break;

		    case 242:
				result = false;
				break;

		    case 243:
				result = true;
				break;

		    case 244:
		    case 245:
				result = true;
				break;

		    case 246:
		    case 247:
		    case 248:
		    case 249:
		    case 250:
		    case 251:
		    case 252:
				result = true;
				break;

		    case 253:
				result = false;
				break;

		    case 255:
				result = true;
				break;

		    case 257:
				result = false;
				break;

		    case 259:
		    case 260:
		    case 261:
		    case 262:
		    case 263:
				result = true;
				break;

		    case 264:
		    case 265:
		    case 266:
				result = false;
				break;

		    case 267:
				result = true;
				break;

		    case 268:
				result = false;
				break;

		    case 270:
				result = true;
				break;

		    case 271:
		    case 272:
		    case 273:
				result = false;
				break;

		    case 274:
				result = false;
				break;

		    case 275:
				result = true;
				break;

		    case 276:
		    case 277:
				result = false;
				break;

		    case 278:
				result = false;
				break;

		    case 279:
				result = true;
				break;

		    case 280:
		    case 281:
				result = false;
				break;

		    case 282:
				result = true;
				break;

		    case 283:
				result = false;
				break;

		    case 284:
		    case 285:
		    case 286:
		    case 287:
		    case 288:
		    case 289:
				result = true;
				break;

		    case 290:
		    case 291:
		    case 292:
		    case 293:
				result = false;
				break;

		    case 294:
				result = true;
				break;

		    case 295:
		    case 296:
		    case 297:
		    case 298:
		    case 299:
		    case 300:
		    case 301:
				result = true;
				break;

		    case 302:
		    case 303:
		    case 304:
		    case 305:
		    case 306:
		    case 307:
				result = false;
				break;

		    case 308:
				result = true;
				break;

		    case 309:
		    case 310:
		    case 311:
		    case 312:
		    case 313:
		    case 314:
		    case 315:
		    case 316:
		    case 317:
		    case 318:
				result = true;
				break;

		    case 319:
				result = false;
				break;

		    case 320:
				result = true;
				break;

		    case 321:
		    case 322:
				result = false;
				break;

		    case 323:
		    case 324:
		    case 325:
				result = true;
				break;

		    case 326:
				result = false;
				break;

		    case 327:
		    case 328:
		    case 329:
				result = true;
				break;

		    case 330:
		    case 331:
		    case 332:
		    case 333:
				result = false;
				break;

		    case 334:
		    case 335:
				result = true;
				break;

		    case 336:
		    case 337:
				result = false;
				break;

		    case 338:
		    case 339:
		    case 340:
		    case 341:
				result = true;
				break;

		    case 342:
				result = false;
				break;

		    case 343:
		    case 344:
		    case 345:
		    case 346:
		    case 347:
				result = true;
				break;

		    case 349:
		    case 350:
				result = true;
				break;

		    case 351:
		    case 352:
				result = true;
				break;

		    case 354:
			{
				// The same supp_catalog call decides integer id 219, so these two answers always
				// change together.
				result = dbc.supp_catalog();
				break;
			}

		    case 357:
			{
				result = dbc.s_isOpen();
				break;
			}

		    default:
			{
				// Ids 356 and 155 both land here: 356 can only be set, and 155 is a string
				// property.
				throw new SsaException(-102);
			}
		}

		return (result);
	}


    /**
     * Ids 5, 6 and 7 are the ones SetIntegerProperty writes, read back through the matching dbc
     * getters. The remaining ids are constants, except 219 and 256, which depend on connection
     * state.
     */
    public int GetIntegerProperty(int id, int index) throws SsaException
    {
		int result = 0;

		switch (id)
		{
		    case 5:
			{
				result =  dbc.getTransactionIsolation();
				break;
			}

		    case 6:
			{
				result =  dbc.getConnectTimeoutMs();
				break;
			}

		    case 7:
			{
				result =  dbc.getExecTimeoutMs();
				break;
			}

		    case 157:
			{
				result =  dbc.getDBMSCodeBaseInt();
				break;
			}

		    case 160:
			{
				result = dbc.getDefaultTransactionIsolation();
				break;
			}

		    case 185:
				result = 0;
				break;

		    case 218:
		    case 220:
			{
				// 218 and 220 share one limit, so changing it here affects both ids.
				result = 16384;
				break;
			}

		    case 219: // only when catalogs are supported
			{
				// With catalogs unsupported the length is 0, so the limit tracks the same flag as
				// boolean id 354.
				if (dbc.supp_catalog())
					result = s_Const.CLI_ID_LENGTH;
				else
					result = 0;
				break;
			}

		    case 221:
			result = s_Const.CLI_ID_LENGTH;
			break;

		    case 222:
		    case 223:
		    case 224:
		    case 225:
		    case 226:
			{
				result = 1000;
				break;
			}

		    case 227:
		    case 238:
			{
				// Same value as 222 to 226, kept as a separate group only; merging the two groups
				// changes no answer.
				result = 1000;
				break;
			}

		    case 229:
			{
				result = 10000;
				break;
			}

		    case 231:
			result = 2500;
			break;

		    case 236:
			{
				result = 65500;
				break;
			}

		    case 256:
			{
				// Only a null container is reported as an error (-106). Otherwise the result is
				// mixed case when the quoted-identifier property is set and upper case when not.
				s_PropContainer props = dbc.getProps();

				if (props == null)
					throw new SsaException(-106);

				// an unreadable connection property counts as not set
				try
				{
					if (props.s_getBoolean(s_PropContainer.SU_PROPID_MIXEDCASEQUOTEDID))
						result = SSA.SSA_IDCASE_MIXED;
					else
						result = SSA.SSA_IDCASE_UPPER;
				}
				catch (Exception e)
				{
					result = SSA.SSA_IDCASE_UPPER;
				}
				break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}

		return (result);
	}

    /**
     * Most ids return a fixed string, while 138, 155, 156 and 353 read the connection each call
     * and may therefore vary. Unknown ids throw -102.
     */
    public String GetStringProperty(int id, int index) throws SsaException
    {
		String result = null;

		switch (id)
		{
		    case 138:
			{
				result = dbc.get_current_catalog();
				break;
			}

		    case 155:
			{
				result = dbc.getProductname();
				break;
			}

		    case 156:
			{
				result = dbc.getProductversion();
				break;
			}

		    case 254:
			{
				result = "PROCEDURE";
				break;
			}

		    case 186:
			{
				// A one-character string holding a double quote.
				result = Character.toString('"');
				break;
			}

		    case 258:
			{
				result = "SCHEMA";
				break;
			}

		    case 348:
			{
				result = "TABLE";
				break;
			}

		    case 353:
			{
				result = dbc.getUsername();
				break;
			}

		    case 355:
			{
				// Fixed text that does not depend on the connection.
				result = "ISO 8859-1";
				break;
			}

		    case 8:
		    case 269:
			{
				// Listed explicitly, yet it throws the same -102 as default, so callers cannot
				// tell these ids apart from unknown ones.
				throw new SsaException(-102);
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}

		return (result);
	}

    /**
     * Table-backed counts come from the array lengths, so editing a table changes both the count
     * and the valid element range with no other change. For example, id 15 reports 22 and id 17
     * reports 2. Ids 13, 14, 19 and 20 report zero, so a caller that loops from 0 to count never
     * calls GetStringPropArrayElem for them.
     */
    public int GetStringPropArrayElemCount(int id, int index) throws SsaException
    {
		int result;

		switch (id)
		{
			case 13:
				 result = 0;
				 break;

			case 14:
			case 19:
			case 20:
				 result = 0;
				 break;

			case 15:
			{
				 result = s_PropDbc.numeric_funcs.length;
				 break;
			}

			case 16:
			{
				 result = s_PropDbc.string_funcs.length;
				 break;
			}

			case 17:
			{
				 result = s_PropDbc.system_funcs.length;
				 break;
			}

			case 18:
			{
				 result = s_PropDbc.timedate_funcs.length;
				 break;
			}

			case 21:
			{
				 result = s_PropDbc.reserved_words.length;
				 break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}

		return (result);
	}

    /**
     * Elements are zero-based and checked against the same array whose length the count method
     * reports. For example, numeric_funcs has 22 entries, so elem 0 returns "ABS", elem 21 returns
     * "TRUNCATE", and elem 22 or -1 throws -104.
     */
    public String GetStringPropArrayElem(int id, int index, int elem) throws SsaException
    {
		String result = null;

		switch (id)
		{
		    case 13:
			{
				// Reached only when elements are requested directly, since the count method
				// reports zero for these ids.
				throw new SsaException(-1, "Sorry, property not implemented yet.");
			}

		    case 14:
		    case 19:
		    case 20:
			{
				throw new SsaException(-1, "Sorry, property not implemented yet.");
			}

		    case 15:
			{
				if ((elem < 0) || (elem >= s_PropDbc.numeric_funcs.length))
					throw new SsaException(-104);

				result = s_PropDbc.numeric_funcs[elem];
				break;
			}

		    case 16:
			{
				if ((elem < 0) || (elem >= s_PropDbc.string_funcs.length))
					throw new SsaException(-104);

				result = s_PropDbc.string_funcs[elem];
				break;
			}

		    case 17:
			{
				if ((elem < 0) || (elem >= s_PropDbc.system_funcs.length))
					throw new SsaException(-104);

				result = s_PropDbc.system_funcs[elem];
				break;
			}

		    case 18:
			{
				if ((elem < 0) || (elem >= s_PropDbc.timedate_funcs.length))
					throw new SsaException(-104);

				result = s_PropDbc.timedate_funcs[elem];
				break;
			}

		    case 21:
		    {
				if ((elem < 0) || (elem >= s_PropDbc.reserved_words.length))
					throw new SsaException(-104);

				result = s_PropDbc.reserved_words[elem];
				break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}

		return (result);
	}

	/**
	 * The count for id 11 depends on index and is computed by the connection; id 12 always has
	 * three elements.
	 */
	public int GetIntegerPropArrayElemCount(int id, int index) throws SsaException
	{
		int result;

		switch (id)
		{
			case 11:
			{
				result = dbc.getConvertInfoCount(index);
				break;
			}

			case 12:
			{
				result = 3;
				break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}

		return (result);
	}

	public int GetIntegerPropArrayElem(int id, int index, int elem)
						throws SsaException
	{
		int result;

		switch (id)
		{
			case 11:
			{
				try
				{
					// Whatever getConvertInfoElement throws is reported as -104, so callers see a
					// single code whatever the cause.
					result = dbc.getConvertInfoElement(index, elem);
				}
				catch (Exception e)
				{
					throw new SsaException(-104);
				}
				break;
			}

			case 12:
			{
				// Elements here are numbered 1 to 3 and each returns its own number. Elem 0 or 4
				// throws -104.
				switch (elem)
				{
					case (1): result = 1;
							  break;

					case (2): result = 2;
							  break;

					case (3): result = 3;
							  break;

					default: throw new SsaException(-104);
				}

				break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}

		return (result);
	}

    /**
     * 9 and 10 mirror the boolean getter. 356 is write-only: GetBooleanProperty has no case for
     * it, so reading it back throws -102.
     */
    public void SetBooleanProperty(int id, int index, boolean value)
    								throws SsaException
    {
		switch (id)
		{
		    case 9:
			{
				dbc.setAutoCommit(value);
				break;
			}

		    case 10:
			{
				dbc.setReadOnly(value);
				break;
			}

		    case 356:
			{
				dbc.set_admin_only(value);
				break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}
	}

    /**
     * The value is passed to the connection unchanged; this method checks no range.
     */
    public void SetIntegerProperty(int id, int index, int value)
							throws SsaException
	{
		switch (id)
		{
		    case 5:
			{
				dbc.setTransactionIsolation(value);
				break;
			}

		    case 6:
			{
				dbc.setConnectTimeoutMs(value);
				break;
			}

		    case 7:
			{
				dbc.setExecTimeoutMs(value);
				break;
			}

		    default:
			{
				throw new SsaException(-102);
			}
		}
	}

	/**
	 * Maps an attribute index from 0 to 34 to a flag. True for 0, 2, 11 to 13 and 20, false for
	 * the rest. For example, index 2 gives true, index 1 gives false, and index 35 or -1 throws
	 * -103.
	 */
	private boolean get_dynamic_cursor_attributes(int index)
					throws SsaException
	{
		boolean result = false;

		switch (index)
		{
			case 0:
			case 2:
				result = true;
				break;

			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				// These cases only break, so they return the false initialiser.
				break;

			case 11:
			case 12:
			case 13:
				result = true;
				break;

			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				break;

			case 20:
				result = true;
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				break;

		    default:
			{
				throw new SsaException(-103);
			}
		}

		return (result);
	}

	/**
	 * Same index range and -103 rule as the dynamic table, but true for 0, 11 to 13, 18 and 20.
	 * Index 2 is false here, and index 18 is true.
	 */
	private boolean get_fwdonly_cursor_attributes(int index)
					throws SsaException
	{
		boolean result = false;

		switch (index)
		{
			case 0:
				result = true;
				break;

			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				break;

			case 11:
			case 12:
			case 13:
				result = true;
				break;

			case 14:
			case 15:
			case 16:
			case 17:
				break;

			case 18:
				result = true;
				break;

			case 19:
				break;

			case 20:
				result = true;
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				break;

		    default:
			{
				throw new SsaException(-103);
			}
		}

		return (result);
	}

	/**
	 * Returned by id 21 in array order; the 23 entries give element numbers 0 to 22.
	 */
	static final String[] reserved_words = {
		"ADMIN",
		"BINARY",
		"COMMITTED",
		"CURRENT",
		"EVENT",
		"EXPLAIN",
		"IDENTIFIED",
		"LOCK",
		"LONG",
		"MAINMEMORY",
		"OPTIMISTIC",
		"PESSIMISTIC",
		"PLAN",
		"POST",
		"REGISTER",
		"RENAME",
		"REPEATABLE",
		"SERIALIZABLE",
		"START",
		"TIMEOUT",
		"TINYINT",
		"UNREGISTER",
		"VARBINARY"
	};

	/**
	 * Returned by id 15; 22 entries.
	 */
	static final String[] numeric_funcs = {
		"ABS",
		"ACOS",
		"ASIN",
		"ATAN",
		"ATAN2",
		"CEILING",
		"COS",
		"COT",
		"DEGREES",
		"EXP",
		"FLOOR",
		"LOG",
		"LOG10",
		"MOD",
		"PI",
		"POWER",
		"RADIANS",
		"ROUND",
		"SIGN",
		"SQRT",
		"TAN",
		"TRUNCATE"
	};

	/**
	 * Returned by id 16; 16 entries. Two entries carry an "FN " prefix and are returned exactly as
	 * written.
	 */
	static final String[] string_funcs = {
		"ASCII",
		"CHAR",
		"CONCAT",
		"FN INSERT",
		"LCASE",
		"FN LEFT",
		"LENGTH",
		"LOCATE",
		"LTRIM",
		"REPEAT",
		"REPLACE",
		"RIGHT",
		"RTRIM",
		"SPACE",
		"SUBSTRING",
		"UCASE"
	};

	/**
	 * Returned by id 17; two entries.
	 */
	static final String[] system_funcs = {
		"IFNULL",
		"USER"
	};

	/**
	 * Returned by id 18; 17 entries.
	 */
	static final String[] timedate_funcs = {
		"CURDATE",
		"CURTIME",
		"DAYNAME",
		"DAYOFMONTH",
		"DAYOFWEEK",
		"DAYOFYEAR",
		"HOUR",
		"MINUTE",
		"MONTH",
		"MONTHNAME",
		"NOW",
		"QUARTER",
		"SECOND",
		"TIMESTAMPADD",
		"TIMESTAMPDIFF",
		"WEEK",
		"YEAR"
	};
}
