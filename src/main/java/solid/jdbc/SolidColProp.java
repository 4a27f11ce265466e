/*
 * Holds the description of one result column: type codes, length, scale, precision, nullability
 * and name from the constructor, plus table, schema, catalog, base name and flags that setExtAttrs
 * may add later.
 */
package solid.jdbc;

class SolidColProp
{
  SolidColProp()
  {
  }

  SolidColProp(int ci_type, int ci_sqltype, int ci_len, int ci_scale, boolean ci_nullable, int ci_precision, String ci_name)
  {
    this.s_ci_type      = ci_type;
    this.s_ci_sqltype   = ci_sqltype;
    this.s_ci_len       = ci_len;
    this.s_ci_scale     = ci_scale;
    this.s_ci_nullable  = ci_nullable;
    this.s_ci_precision = ci_precision;
    this.s_ci_name      = ci_name;
    this.s_ci_basename  = ci_name;
    s_ci_flags     = 0;
    // Empty strings, not null, until setExtAttrs runs.
    s_ci_tabname   = "";
    s_ci_tabschema = "";
    s_ci_tabcatalog = "";
  }

  void setExtAttrs(String ci_tabname, String ci_tabschema, String ci_tabcatalog,
                   String ci_basename,
                   int ci_flags)
  {
    s_ci_tabname    = ci_tabname;
    s_ci_tabschema  = ci_tabschema;
    s_ci_tabcatalog = ci_tabcatalog;
    // A null base name falls back to the column name.
    if (ci_basename == null)
    {
      s_ci_basename   = s_ci_name;
    }
    else
    {
      s_ci_basename   = ci_basename;
    }
    // Flags are ORed in, so repeated calls only add bits: 0x1 then 0x4 leaves 0x5.
    s_ci_flags      |=  ci_flags;
  }

  int s_ci_type;
  int s_ci_sqltype;
  int s_ci_len;
  int s_ci_scale;
  boolean s_ci_nullable;
  int s_ci_precision;
  String s_ci_name;
  String s_ci_basename;
  String s_ci_tabname;
  String s_ci_tabschema;
  String s_ci_tabcatalog;
  int s_ci_flags;
}
