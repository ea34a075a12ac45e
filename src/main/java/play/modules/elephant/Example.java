package play.modules.elephant;

import java.util.List;

import org.semanticweb.owlapi.model.OWLClass;

import play.modules.elephant.entity_views.EntityView;
import play.modules.elephant.jobs.CleanUpTempClassesJob;

/**
 * Shows the module in use. Arguments: an ontology file, a class expression in Manchester syntax
 * and a class's short form.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		Brain.learn(args[0]);
		System.out.println("Subclasses of " + args[1] + ":" + shortForms(Brain.getSubClasses(args[1], false)));
		System.out.println("Superclasses of " + args[1] + ":" + shortForms(Brain.getSuperClasses(args[1], false)));
		System.out.println("Equivalent classes of " + args[1] + ":" + shortForms(Brain.getEquivalentClasses(args[1])));

		EntityView view = new EntityView(Brain.getOWLClass(args[2]));
		System.out.println("Label of " + args[2] + ": " + view.label());
		System.out.println("Comment of " + args[2] + ": " + view.comment());
		System.out.println("Hierarchy of " + args[2] + ": " + view.htmlHierarchy(1, 1));

		// Play's scheduler would run the job every seven days.
		System.out.println("Classes before the clean-up job: " + Brain.ontology.getClassesInSignature().size());
		new CleanUpTempClassesJob().doJob();
		System.out.println("Classes after the clean-up job: " + Brain.ontology.getClassesInSignature().size());
	}

	/**
	 * The short forms of the classes.
	 */
	private static String shortForms(List<OWLClass> classes)
	{
		StringBuilder text = new StringBuilder();
		for(OWLClass owlClass : classes)
			text.append(' ').append(Brain.getShortForm(owlClass));
		return text.toString();
	}
}
