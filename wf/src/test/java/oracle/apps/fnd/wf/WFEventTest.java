/*
 * Checks that a WFEvent converted to a STRUCT and rebuilt through its factory keeps its priority,
 * name, key, both agents and its parameter list. It also checks how the list's accessors count
 * positions, and that fields never set and a null datum both come back as null.
 */
package oracle.apps.fnd.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import oracle.jdbc.driver.OracleTypes;
import oracle.sql.STRUCT;

import org.junit.Test;

public class WFEventTest
{
    static WFParameter parameter(String name, String value) throws Exception
    {
        WFParameter p = new WFParameter();
        p.setName(name);
        p.setValue(value);
        return p;
    }

    static WFAgent agent(String name, String system) throws Exception
    {
        WFAgent a = new WFAgent();
        a.setName(name);
        a.setSystem(system);
        return a;
    }

    @Test
    public void eventSurvivesTheTripThroughItsStruct() throws Exception
    {
        WFEvent event = new WFEvent();
        event.setPriority(new BigDecimal(50));
        event.setEventName("order.created");
        event.setEventKey("1001");
        event.setFromAgent(agent("WF_OUT", "SYS_A"));
        event.setToAgent(agent("WF_IN", "SYS_B"));
        event.setParameterList(new WFParamList(new WFParameter[] {parameter("ID", "7"), parameter("CUR", "EUR")}));

        // toDatum gets a null connection here, and the test relies on it still building the
        // STRUCT, whose SQL type name must equal _SQL_NAME.
        STRUCT struct = (STRUCT) event.toDatum(null);
        assertEquals(WFEvent._SQL_NAME, struct.getSQLTypeName());
        WFEvent back = (WFEvent) WFEvent.getFactory().create(struct, OracleTypes.STRUCT);

        assertEquals(new BigDecimal(50), back.getPriority());
        assertEquals("order.created", back.getEventName());
        assertEquals("1001", back.getEventKey());
        assertEquals("WF_OUT", back.getFromAgent().getName());
        assertEquals("SYS_B", back.getToAgent().getSystem());
        WFParamList list = back.getParameterList();
        assertEquals(2, list.getArray().length);
        assertEquals("CUR", list.getElement(2).getName());
        // Positions count from 1, as getElement(2) returning CUR shows. Asking for up to five
        // elements from position 2 of a two-element list yields only the last one.
        WFParameter[] slice = list.getArray(2, 5);
        assertEquals(1, slice.length);
        assertEquals("EUR", slice[0].getValue());
        // The event data was never set, so it is null after the round trip.
        assertNull(back.getEventData());
        assertNull(WFEvent.getFactory().create(null, OracleTypes.STRUCT));
    }
}
