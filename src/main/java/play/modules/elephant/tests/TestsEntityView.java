/*
 * JUnit tests for EntityView and MyEntityView, built over entities from the ontologies/dev.owl
 * fixture that is loaded before each test. They check the strings a view produces: short form,
 * anonymous superclasses and equivalent classes as Manchester-style text, annotation values, and
 * nested div markup for the class hierarchy. The MyEntityView test shows that view giving
 * per-class image URLs, richer hierarchy markup, linked restriction text and a custom annotation.
 */
package play.modules.elephant.tests;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

import play.modules.elephant.Brain;
import play.modules.elephant.entity_views.EntityView;
import play.modules.elephant.entity_views.MyEntityView;
import play.modules.elephant.errors.OWLEntityQueryException;

public class TestsEntityView
{

	@Before
	public void bootstrapJob() throws OWLOntologyCreationException {        
        System.out.println("Loading ontology...");
        Brain.learn("ontologies/dev.owl");
        assertEquals("http://www.example.org/dev.owl", Brain.ontology.getOntologyID().getOntologyIRI().toString());
	}

	@Test
	public void testShortForm() throws OWLEntityQueryException
	{
		OWLEntity entity = Brain.getOWLEntity("A");
		EntityView view = new EntityView(entity);
		assertEquals("A", view.shortForm());

	}

	@Test
	public void testAnonymousSuperClasses() throws OWLEntityQueryException
	{
		OWLEntity entity = Brain.getOWLEntity("I");
		EntityView view = new EntityView(entity);
		// Only anonymous superclass expressions are listed, each rendered as Manchester-style
		// text.
		assertEquals(1, view.anonymousSuperClasses().size());
		assertEquals("part-of some L", view.anonymousSuperClasses().get(0));
	}

	@Test
	public void testAnonymousEquivalentClasses() throws OWLEntityQueryException
	{
		OWLEntity entity = Brain.getOWLEntity("O");
		EntityView view = new EntityView(entity);
		assertEquals(1, view.anonymousEquivalentClasses().size());
		assertEquals("part-of some M", view.anonymousEquivalentClasses().get(0));
	}
	
	@Test
	public void testAnnotations() throws OWLEntityQueryException
	{
		OWLEntity entity = Brain.getOWLEntity("A");
		EntityView view = new EntityView(entity);
		// Class A carries two seeAlso annotations, while comment() and label() each return a
		// single string.
		assertEquals(2, view.seeAlsos().size());
		assertEquals("comment attached to the class", view.comment());;
		assertEquals("pouet", view.label());;
	}
	
	@Test
	public void testHtmlHierarchies() throws OWLEntityQueryException
	{
		OWLEntity entity = Brain.getOWLEntity("B");
		EntityView view = new EntityView(entity);
		// Ancestors nest outermost first, Thing then A, ending at B itself.
		assertEquals("<div class='set'>Thing<div class='set'>A<div class='set'>B</div></div></div>", view.htmlParentHierarchy());
		// With 1, the same ancestor chain gains one level below B, so C appears nested inside B.
		assertEquals("<div class='set'>Thing<div class='set'>A<div class='set'>B<div class='set'>C</div></div></div></div>", view.htmlParentHierarchy(1));

		// Children markup starts at B and descends through C to Nothing, so the bottom class is
		// rendered as a child; with 1, one ancestor level, A, wraps the same chain.
		assertEquals("<div class='set'>B<div class='set'>C<div class='set'>Nothing</div></div></div>", view.htmlChildrenHierarchy());
		// TODO: Extra "Nothing" is weird.
		assertEquals("<div class='set'>A<div class='set'>B<div class='set'>C<div class='set'>Nothing</div></div></div></div>", view.htmlChildrenHierarchy(1));

		// Keeps one level on each side of B: A above, C below, and unlike the children views no
		// Nothing.
		assertEquals("<div class='set'>A<div class='set'>B<div class='set'>C</div></div></div>", view.htmlHierarchy(1, 1));
	}
	
	@Test
	public void testCustomizedViews() throws OWLEntityQueryException
	{
		// Test customized image URL and customized html hierarchies.
		OWLClass entity = Brain.getOWLClass("B");		
		MyEntityView view = new MyEntityView(entity);
		// Image URLs differ by class: B gives url1 and G gives url2.
		assertEquals("url1", view.imageUrl());
				
		OWLClass entity2 = Brain.getOWLClass("G");
		MyEntityView view2 = new MyEntityView(entity2); 
		assertEquals("url2", view2.imageUrl());
		
		// Each class becomes an h1 plus a sibling count, and only B, the view's own class, gets
		// the extra "Root class" heading.
		assertEquals("<div class='set'><h1>A</h1><h2>Number of siblings: 0</h2><div class='set'><h1>B</h1><h1>Root class</h1><h2>Number of siblings: 0</h2><div class='set'><h1>C</h1><h2>Number of siblings: 0</h2></div></div></div>", view.htmlHierarchy(1, 1));
		
		// Test customized anonymous super classes.
		OWLClass entity3 = Brain.getOWLClass("I");
		MyEntityView view3 = new MyEntityView(entity3);
		// Each named entity in the restriction is wrapped in a link to "/" plus its short form,
		// and the spaces of the plain "part-of some L" form are gone.
		assertEquals("<a href='/part-of'>part-of</a>some<a href='/L'>L</a>", view3.anonymousSuperClasses().get(0));
		
		// Test custom annotation.
		OWLClass entity4 = Brain.getOWLClass("A");
		MyEntityView view4 = new MyEntityView(entity4);
		assertEquals("whatever", view4.customAnnotation());
	}
}
