package play.modules.elephant.entity_views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.util.ShortFormProvider;

import play.modules.elephant.Brain;
import uk.ac.manchester.cs.owl.owlapi.mansyntaxrenderer.ManchesterOWLSyntaxOWLObjectRendererImpl;

/**
 * A view of an entity of the Brain, for use in templates.
 */
public class EntityView
{
	protected final OWLEntity entity;

	public EntityView(OWLEntity entity)
	{
		this.entity = entity;
	}

	/**
	 * The entity's short form.
	 */
	public String shortForm()
	{
		return Brain.getShortForm(entity);
	}

	/**
	 * The values of the entity's annotations of a property, as text.
	 */
	protected List<String> annotations(OWLAnnotationProperty property)
	{
		List<String> values = new ArrayList<String>();
		for(OWLAnnotation annotation : entity.getAnnotations(Brain.ontology, property))
		{
			Object value = annotation.getValue();
			values.add(value instanceof OWLLiteral ? ((OWLLiteral) value).getLiteral() : value.toString());
		}
		return values;
	}

	/**
	 * The first value of the entity's annotations of a property, or null.
	 */
	protected String annotation(OWLAnnotationProperty property)
	{
		List<String> values = annotations(property);
		return values.isEmpty() ? null : values.get(0);
	}

	/**
	 * The entity's rdfs:label, or null.
	 */
	public String label()
	{
		return annotation(factory().getRDFSLabel());
	}

	/**
	 * The entity's rdfs:comment, or null.
	 */
	public String comment()
	{
		return annotation(factory().getRDFSComment());
	}

	/**
	 * The entity's rdfs:seeAlso values.
	 */
	public List<String> seeAlsos()
	{
		return annotations(factory().getRDFSSeeAlso());
	}

	private static OWLDataFactory factory()
	{
		return Brain.manager.getOWLDataFactory();
	}

	/**
	 * The class's asserted anonymous superclasses, rendered.
	 */
	public List<String> anonymousSuperClasses()
	{
		return anonymous(entity.asOWLClass().getSuperClasses(Brain.ontology.getImportsClosure()));
	}

	/**
	 * The class's asserted anonymous equivalent classes, rendered.
	 */
	public List<String> anonymousEquivalentClasses()
	{
		return anonymous(entity.asOWLClass().getEquivalentClasses(Brain.ontology.getImportsClosure()));
	}

	/**
	 * The anonymous ones among the class expressions, rendered.
	 */
	private List<String> anonymous(Set<OWLClassExpression> classExpressions)
	{
		List<String> rendered = new ArrayList<String>();
		for(OWLClassExpression classExpression : classExpressions)
			if(classExpression.isAnonymous())
				rendered.add(render(classExpression));
		return rendered;
	}

	/**
	 * Renders a class expression in Manchester syntax with short forms.
	 */
	protected String render(OWLClassExpression classExpression)
	{
		return render(classExpression, Brain.shortFormProvider);
	}

	/**
	 * Renders a class expression in Manchester syntax with the given short forms.
	 */
	protected static String render(OWLClassExpression classExpression, ShortFormProvider shortFormProvider)
	{
		ManchesterOWLSyntaxOWLObjectRendererImpl renderer = new ManchesterOWLSyntaxOWLObjectRendererImpl();
		renderer.setShortFormProvider(shortFormProvider);
		return renderer.render(classExpression);
	}

	/**
	 * The hierarchy all the way up, none down.
	 */
	public String htmlParentHierarchy()
	{
		return htmlHierarchy(Integer.MAX_VALUE, 0);
	}

	/**
	 * The hierarchy all the way up and down levels down.
	 */
	public String htmlParentHierarchy(int down)
	{
		return htmlHierarchy(Integer.MAX_VALUE, down);
	}

	/**
	 * The hierarchy all the way down, none up.
	 */
	public String htmlChildrenHierarchy()
	{
		return htmlHierarchy(0, Integer.MAX_VALUE);
	}

	/**
	 * The hierarchy up levels up and all the way down.
	 */
	public String htmlChildrenHierarchy(int up)
	{
		return htmlHierarchy(up, Integer.MAX_VALUE);
	}

	/**
	 * The class in nested sets, with up levels of direct superclasses around it and down levels
	 * of direct subclasses inside it.
	 */
	public String htmlHierarchy(int up, int down)
	{
		List<Set<OWLClass>> levels = new ArrayList<Set<OWLClass>>();
		Set<OWLClass> self = Collections.singleton(entity.asOWLClass());
		levels.add(self);
		for(Set<OWLClass> level = self; up-- > 0 && !(level = nextLevel(level, false)).isEmpty();)
			levels.add(0, level);
		for(Set<OWLClass> level = self; down-- > 0 && !(level = nextLevel(level, true)).isEmpty();)
			levels.add(level);

		StringBuilder html = new StringBuilder();
		for(Set<OWLClass> level : levels)
		{
			html.append("<div class='set'>");
			for(OWLClass owlClass : level)
				html.append(htmlClass(owlClass, level.size() - 1));
		}
		for(int i = 0; i < levels.size(); i++)
			html.append("</div>");
		return html.toString();
	}

	/**
	 * The direct sub- or superclasses of the classes of a level.
	 */
	private static Set<OWLClass> nextLevel(Set<OWLClass> level, boolean sub)
	{
		Set<OWLClass> next = new LinkedHashSet<OWLClass>();
		for(OWLClass owlClass : level)
			next.addAll(sub ? Brain.getSubClasses(owlClass, true) : Brain.getSuperClasses(owlClass, true));
		return next;
	}

	/**
	 * The text of one class of the hierarchy.
	 */
	protected String htmlClass(OWLClass owlClass, int siblings)
	{
		return Brain.getShortForm(owlClass);
	}
}
