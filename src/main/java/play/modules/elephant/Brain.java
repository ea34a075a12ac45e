package play.modules.elephant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.coode.owlapi.manchesterowlsyntax.ManchesterOWLSyntaxEditorParser;
import org.semanticweb.HermiT.Reasoner;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.expression.ParserException;
import org.semanticweb.owlapi.expression.ShortFormEntityChecker;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.util.BidirectionalShortFormProviderAdapter;
import org.semanticweb.owlapi.util.SimpleShortFormProvider;

import play.modules.elephant.errors.OWLClassQueryException;
import play.modules.elephant.errors.OWLEntityQueryException;

/**
 * The ontology of the application and the HermiT reasoner over it.
 */
public class Brain
{
	public static OWLOntologyManager manager;
	public static OWLOntology ontology;
	public static OWLReasoner reasoner;
	public static BidirectionalShortFormProviderAdapter shortFormProvider;
	private static ShortFormEntityChecker entityChecker;

	/**
	 * Loads the ontology file and sets up the reasoner and the short form look-ups.
	 */
	public static void learn(String path) throws OWLOntologyCreationException
	{
		manager = OWLManager.createOWLOntologyManager();
		ontology = manager.loadOntologyFromOntologyDocument(new File(path));
		// Buffering: changes reach the reasoner on flush().
		reasoner = new Reasoner.ReasonerFactory().createReasoner(ontology);
		shortFormProvider = new BidirectionalShortFormProviderAdapter(manager, ontology.getImportsClosure(), new SimpleShortFormProvider());
		shortFormProvider.add(manager.getOWLDataFactory().getOWLThing());
		shortFormProvider.add(manager.getOWLDataFactory().getOWLNothing());
		entityChecker = new ShortFormEntityChecker(shortFormProvider);
	}

	/**
	 * The entity of a short form.
	 */
	public static OWLEntity getOWLEntity(String shortForm) throws OWLEntityQueryException
	{
		OWLEntity entity = shortFormProvider.getEntity(shortForm);
		if(entity == null)
			throw new OWLEntityQueryException(shortForm);
		return entity;
	}

	/**
	 * The class of a short form, or null.
	 */
	private static OWLClass findClass(String shortForm)
	{
		for(OWLEntity entity : shortFormProvider.getEntities(shortForm))
			if(entity.isOWLClass())
				return entity.asOWLClass();
		return null;
	}

	/**
	 * The class of a short form.
	 */
	public static OWLClass getOWLClass(String shortForm) throws OWLClassQueryException
	{
		OWLClass owlClass = findClass(shortForm);
		if(owlClass == null)
			throw new OWLClassQueryException(shortForm);
		return owlClass;
	}

	/**
	 * The class of an IRI.
	 */
	public static OWLClass getOWLClass(IRI iri) throws OWLClassQueryException
	{
		if(!ontology.containsClassInSignature(iri, true))
			throw new OWLClassQueryException(iri.toString());
		return manager.getOWLDataFactory().getOWLClass(iri);
	}

	/**
	 * The short form of an entity.
	 */
	public static String getShortForm(OWLEntity entity)
	{
		return shortFormProvider.getShortForm(entity);
	}

	/**
	 * Whether the short form names an entity.
	 */
	public static boolean namedEntity(String shortForm)
	{
		return shortFormProvider.getEntity(shortForm) != null;
	}

	/**
	 * Whether the short form names a class.
	 */
	public static boolean namedClass(String shortForm)
	{
		return findClass(shortForm) != null;
	}

	/**
	 * The subclasses of a class, owl:Nothing included.
	 */
	public static List<OWLClass> getSubClasses(OWLClass owlClass, boolean direct)
	{
		return new ArrayList<OWLClass>(reasoner.getSubClasses(owlClass, direct).getFlattened());
	}

	/**
	 * The superclasses of a class, owl:Thing included.
	 */
	public static List<OWLClass> getSuperClasses(OWLClass owlClass, boolean direct)
	{
		return new ArrayList<OWLClass>(reasoner.getSuperClasses(owlClass, direct).getFlattened());
	}

	/**
	 * The classes equivalent to the given one, less itself.
	 */
	public static List<OWLClass> getEquivalentClasses(OWLClass owlClass)
	{
		return new ArrayList<OWLClass>(reasoner.getEquivalentClasses(owlClass).getEntitiesMinus(owlClass));
	}

	/**
	 * The subclasses of a class expression.
	 */
	public static List<OWLClass> getSubClasses(String expression, boolean direct) throws ParserException
	{
		return ask(expression, owlClass -> getSubClasses(owlClass, direct));
	}

	/**
	 * The superclasses of a class expression.
	 */
	public static List<OWLClass> getSuperClasses(String expression, boolean direct) throws ParserException
	{
		return ask(expression, owlClass -> getSuperClasses(owlClass, direct));
	}

	/**
	 * The classes equivalent to a class expression.
	 */
	public static List<OWLClass> getEquivalentClasses(String expression) throws ParserException
	{
		return ask(expression, Brain::getEquivalentClasses);
	}

	/**
	 * Asks a question of a Manchester-syntax class expression. An anonymous one is asked through
	 * a temporary class equivalent to it, removed again afterwards.
	 */
	private static List<OWLClass> ask(String expression, Function<OWLClass, List<OWLClass>> question) throws ParserException
	{
		OWLDataFactory factory = manager.getOWLDataFactory();
		ManchesterOWLSyntaxEditorParser parser = new ManchesterOWLSyntaxEditorParser(factory, expression);
		parser.setDefaultOntology(ontology);
		parser.setOWLEntityChecker(entityChecker);
		OWLClassExpression classExpression = parser.parseClassExpression();
		if(!classExpression.isAnonymous())
			return question.apply(classExpression.asOWLClass());

		OWLClass temp = factory.getOWLClass(IRI.create("temp"));
		OWLAxiom axiom = factory.getOWLEquivalentClassesAxiom(temp, classExpression);
		manager.addAxiom(ontology, axiom);
		reasoner.flush();
		try
		{
			return question.apply(temp);
		}
		finally
		{
			manager.removeAxiom(ontology, axiom);
			reasoner.flush();
		}
	}

	/**
	 * Whether owlClass is among the subclasses of against.
	 */
	public static boolean isSubClass(OWLClass owlClass, OWLClass against, boolean direct)
	{
		return getSubClasses(against, direct).contains(owlClass);
	}

	/**
	 * Whether owlClass is among the superclasses of against.
	 */
	public static boolean isSuperClass(OWLClass owlClass, OWLClass against, boolean direct)
	{
		return getSuperClasses(against, direct).contains(owlClass);
	}

	/**
	 * Whether the two classes are equivalent.
	 */
	public static boolean isEquivalentClass(OWLClass owlClass, OWLClass against)
	{
		return reasoner.getEquivalentClasses(owlClass).contains(against);
	}
}
