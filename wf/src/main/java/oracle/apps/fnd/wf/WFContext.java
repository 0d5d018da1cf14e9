package oracle.apps.fnd.wf;

import oracle.apps.fnd.common.ErrorStack;

/**
 * What a workflow caller works with: its database, its character set and the one error stack that
 * every caller of the context shares.
 */
public class WFContext
{
    private WFDB _db;
    private String _charSet;
    private ErrorStack _errorStack = new ErrorStack();
    private WFResourceManager _resourceManager;

    public WFContext(WFDB db, String charSet)
    {
        _db = db;
        _charSet = charSet;
    }

    public WFDB getDB()
    {
        return _db;
    }

    public ErrorStack getWFErrorStack()
    {
        return _errorStack;
    }

    public void registerResourceManager(WFResourceManager resourceManager)
    {
        _resourceManager = resourceManager;
    }

    /**
     * Closes the database connection; a later getConnection opens a new one.
     */
    public void releaseJDBCConnection()
    {
        _db.closeConnection();
    }
}
