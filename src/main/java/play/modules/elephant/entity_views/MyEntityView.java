package play.modules.elephant.entity_views;

import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.util.ShortFormProvider;

import play.modules.elephant.Brain;
import play.modules.elephant.errors.OWLEntityQueryException;

/**
 * A customised view of a class.
 */
public class MyEntityView extends EntityView
{
	public MyEntityView(OWLClass owlClass)
	{
		super(owlClass);
	}

	/**
	 * "url1" for the classes below A, "url2" for the others.
	 */
	public String imageUrl() throws OWLEntityQueryException
	{
		return Brain.isSubClass(entity.asOWLClass(), Brain.getOWLClass("A"), false) ? "url1" : "url2";
	}

	@Override
	protected String htmlClass(OWLClass owlClass, int siblings)
	{
		return "<h1>" + super.htmlClass(owlClass, siblings) + "</h1>" + (owlClass.equals(entity) ? "<h1>Root class</h1>" : "")
				+ "<h2>Number of siblings: " + siblings + "</h2>";
	}

	/**
	 * Renders each named entity as a link, with no white space outside the tags.
	 */
	@Override
	protected String render(OWLClassExpression classExpression)
	{
		ShortFormProvider links = new ShortFormProvider()
		{
			public String getShortForm(OWLEntity entity)
			{
				String shortForm = Brain.getShortForm(entity);
				return "<a href='/" + shortForm + "'>" + shortForm + "</a>";
			}

			public void dispose()
			{
			}
		};
		return render(classExpression, links).replaceAll("\\s+(?![^<]*>)", "");
	}

	/**
	 * The value of the ontology's own annotation property "custom".
	 */
	public String customAnnotation() throws OWLEntityQueryException
	{
		return annotation((OWLAnnotationProperty) Brain.getOWLEntity("custom"));
	}
}
