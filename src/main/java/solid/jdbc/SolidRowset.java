package solid.jdbc;

/**
 * One queued column update of an updatable result set: which update method was called (the TYPE*
 * codes of SolidResultSet), its value, the column's name and index, and a length or scale.
 */
class SolidRowset
{
    int updatemethodtype;
    Object parameter;
    String colname;
    int colindex;
    int length;

    SolidRowset(int updatemethodtype, Object parameter, String colname, int colindex, int length)
    {
        this.updatemethodtype = updatemethodtype;
        this.parameter = parameter;
        this.colname = colname;
        this.colindex = colindex;
        this.length = length;
    }
}
