/*
 * Checked exception for a failed class lookup, carrying the queried identifier as its message.
 */
package play.modules.elephant.errors;

public class OWLClassQueryException extends OWLEntityQueryException
{
	public OWLClassQueryException(String entityIdentifier)
	{
		super(entityIdentifier);
	}	
}
