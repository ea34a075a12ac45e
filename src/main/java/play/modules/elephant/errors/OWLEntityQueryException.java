/*
 * Checked exception whose message is the entity identifier that was queried.
 */
package play.modules.elephant.errors;

public class OWLEntityQueryException extends Exception
{
	public OWLEntityQueryException(String entityIdentifier)
	{
		super(entityIdentifier);
	}
}
