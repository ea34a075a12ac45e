/*
 * JUnit tests that run Brain's lookup and reasoning queries against the ontologies/dev.owl
 * fixture. Before each test Brain.learn is called on the fixture and the loaded ontology's IRI is
 * checked, so a failed load fails every test at setup. Tests resolve entities by short form or
 * full IRI, then compare subclass, superclass and equivalent-class results with counts and members
 * fixed by the fixture's class structure. The expression queries and the error test also check
 * that no class with IRI "temp" is left in the ontology.
 */
package play.modules.elephant.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.semanticweb.owlapi.expression.ParserException;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

import play.modules.elephant.Brain;
import play.modules.elephant.errors.OWLClassQueryException;
import play.modules.elephant.errors.OWLEntityQueryException;

public class TestsBrain
{
	/**
	 * Runs before every test method; the IRI assertion confirms Brain.ontology holds the dev
	 * fixture and not some other ontology.
	 */
	@Before
	public void bootstrapJob() throws OWLOntologyCreationException {        
        System.out.println("Loading ontology...");
        Brain.learn("ontologies/dev.owl");
        assertEquals("http://www.example.org/dev.owl", Brain.ontology.getOntologyID().getOntologyIRI().toString());
	}

	@Test
	public void testEntityRetrieval() throws OWLEntityQueryException
	{
		// A short form is resolved against the loaded ontology; an unknown one throws
		// OWLEntityQueryException rather than returning null, as testErrors shows.
		OWLEntity entity = Brain.getOWLEntity("A");
		assertNotNull(entity);
	}
	
	@Test
	public void testGetOWLClassFromShortForm() throws OWLEntityQueryException
	{
		OWLClass entity = Brain.getOWLClass("A");
		assertNotNull(entity);
	}
	
	@Test
	public void testGetOWLClassFromIRI() throws OWLEntityQueryException
	{
		// The full IRI is the fixture's ontology IRI plus "#A", so this reaches the same class as
		// the short-form lookup.
		IRI iri = IRI.create("http://www.example.org/dev.owl#A");
		OWLClass entity = Brain.getOWLClass(iri);
		assertNotNull(entity);
	}

	@Test
	public void testGetSubClassesFromClass() throws OWLEntityQueryException
	{
		OWLClass owlClass = Brain.getOWLClass("A");
		// With false, descendants below the direct level count too, as the expression test's "all
		// subclasses" comment states for the same flag.
		List<OWLClass> subClasses = Brain.getSubClasses(owlClass, false);
		// Six includes Nothing, so the reasoner's bottom class is counted among the results.
		assertEquals(6, subClasses.size());
		OWLClass owlClassVerif = Brain.getOWLClass("F");
		assertEquals(true, subClasses.contains(owlClassVerif));
		OWLClass owlNothingVerif = Brain.getOWLClass("Nothing");
		assertEquals(true, subClasses.contains(owlNothingVerif));
	}

	@Test
	public void testGetSuperClassesFromClass() throws OWLEntityQueryException
	{
		OWLClass owlClass = Brain.getOWLClass("E");
		List<OWLClass> subClasses = Brain.getSuperClasses(owlClass, false);
		// Thing is one of the three, so the top class is counted here just as Nothing is for
		// subclasses.
		assertEquals(3, subClasses.size());
		OWLClass owlClassVerif = Brain.getOWLClass("Thing");
		assertEquals(true, subClasses.contains(owlClassVerif));
	}

	@Test
	public void testGetEquivalentClassesFromClass() throws OWLEntityQueryException
	{
		OWLClass owlClass = Brain.getOWLClass("M");
		List<OWLClass> equivalentClasses = Brain.getEquivalentClasses(owlClass);
		// The queried class is not in its own list: M yields exactly one equivalent, N.
		assertEquals(1, equivalentClasses.size());
		OWLClass owlClassVerif = Brain.getOWLClass("N");
		assertEquals(true, equivalentClasses.contains(owlClassVerif));
	}

	@Test
	public void testGetSubClassesFromExpression() throws ParserException, OWLEntityQueryException
	{
		// Get all subclasses of D.
		List<OWLClass> subClasses = Brain.getSubClasses("D", false);
		assertEquals(3, subClasses.size());
		OWLClass owlClassVerif = Brain.getOWLClass("F");
		assertEquals(true, subClasses.contains(owlClassVerif));

		// Get all subclasses of anonymous class D and G.
		List<OWLClass> subClassesAnonymousExpression = Brain.getSubClasses("D and G", false);
		assertEquals(2, subClassesAnonymousExpression.size());
		assertEquals(true, subClassesAnonymousExpression.contains(owlClassVerif));
		
		// Check that no temporary class left in the ontology interact with the actual OWL knowlegde base.
		assertEquals(false, Brain.ontology.containsClassInSignature(IRI.create("temp")));
	}

	@Test
	public void testGetSuperClassesFromExpression() throws ParserException, OWLEntityQueryException
	{
		// Get all superclasses of D.
		List<OWLClass> superClasses = Brain.getSuperClasses("D", false);
		assertEquals(2, superClasses.size());
		OWLClass owlClassVerif = Brain.getOWLClass("Thing");
		assertEquals(true, superClasses.contains(owlClassVerif));

		// Get all superclasses of anonymous class D and G.
		List<OWLClass> superClassesAnonymousExpression = Brain.getSuperClasses("D and G", false);
		// The conjunction's superclasses can include D and G themselves besides their ancestors,
		// which is why four exceed D's two.
		assertEquals(4, superClassesAnonymousExpression.size());
		assertEquals(true, superClassesAnonymousExpression.contains(owlClassVerif));
	}
	
	@Test
	public void testGetEquivalentClassesFromExpression() throws ParserException, OWLEntityQueryException
	{
		List<OWLClass> superClasses = Brain.getEquivalentClasses("N");
		assertEquals(1, superClasses.size());
		OWLClass owlClassVerif = Brain.getOWLClass("M");
		assertEquals(true, superClasses.contains(owlClassVerif));

		// An anonymous existential restriction whose only named equivalent is O, the same
		// expression TestsEntityView reads back as O's anonymous equivalent class.
		List<OWLClass> superClassesAnonymousExpression = Brain.getEquivalentClasses("part-of some M");
		assertEquals(1, superClassesAnonymousExpression.size());
		OWLClass owlClassSecondVerif = Brain.getOWLClass("O");
		assertEquals(true, superClassesAnonymousExpression.contains(owlClassSecondVerif));
		
	}

	@Test
	public void testGetClassFromShortForm() throws ParserException, OWLEntityQueryException
	{
		OWLClass owlClassVerif = Brain.getOWLClass("M");
		assertEquals("M", Brain.getShortForm(owlClassVerif));

		// The cast assumes part-of is an object property in the fixture; getShortForm works on
		// properties as well as classes.
		OWLObjectProperty owlPropertyVerif = (OWLObjectProperty) Brain.getOWLEntity("part-of");
		assertEquals("part-of", Brain.getShortForm(owlPropertyVerif));
	}

	@Test
	public void testIsClass() throws ParserException, OWLEntityQueryException
	{
		// Test whether J is subclass of I.
		OWLClass owlClassToTest = Brain.getOWLClass("J");
		OWLClass owlClassToTestAgainst = Brain.getOWLClass("I");
		// With the flag true J is still reported under I, while isSuperClass on the same pair is
		// false, so the relation is checked in one direction.
		boolean isSubClass = Brain.isSubClass(owlClassToTest, owlClassToTestAgainst, true);
		assertEquals(true, isSubClass);

		// Test whether J is a superclass of I.
		boolean isSuperClass = Brain.isSuperClass(owlClassToTest, owlClassToTestAgainst, true);
		assertEquals(false, isSuperClass);

		// Test whether M is an equivalent class of N.
		OWLClass equivalentOwlClassToTest = Brain.getOWLClass("M");
		OWLClass equivalentOwlClassToTestAgainst = Brain.getOWLClass("N");
		boolean isEquivalentClass = Brain.isEquivalentClass(equivalentOwlClassToTest, equivalentOwlClassToTestAgainst);
		assertEquals(true, isEquivalentClass);
	}

	/**
	 * namedEntity accepts a property name, and namedClass returns false for the unknown AA instead
	 * of throwing as getOWLEntity does.
	 */
	@Test
	public void testNamedEntity() throws ParserException, OWLEntityQueryException
	{
		// Test whether part-of is a named entity.
		assertEquals(true, Brain.namedEntity("part-of"));

		// Test whether A is a named class.
		assertEquals(true, Brain.namedClass("A"));

		// Test whether AA is a named class.
		assertEquals(false, Brain.namedClass("AA"));
	}

	/**
	 * An unknown short form, a property's short form asked as a class and a malformed expression
	 * throw, and the malformed expression leaves no temporary class.
	 */
	@Test
	public void testErrors()
	{
		try
		{
			Brain.getOWLEntity("AA");
			// Reached only when no exception is thrown; the caught message must equal the exact
			// short form passed in.
			fail();
		}
		catch(OWLEntityQueryException e)
		{
			assertEquals("AA", e.getMessage());
		}
		try
		{
			// part-of exists but is a property, so the class lookup has to throw the
			// class-specific subtype for this catch to take it.
			Brain.getOWLClass("part-of");
			fail();
		}
		catch(OWLClassQueryException e)
		{
			assertEquals("part-of", e.getMessage());
		}
		try
		{
			// An incomplete expression, so the parser throws before any result is built.
			Brain.getSubClasses("D and", false);
			fail();
		}
		catch(ParserException e)
		{
			// Checks only the single IRI "temp", whereas the clean-up job removes any class whose
			// IRI has that prefix.
			assertEquals(false, Brain.ontology.containsClassInSignature(IRI.create("temp")));
		}
	}
}
