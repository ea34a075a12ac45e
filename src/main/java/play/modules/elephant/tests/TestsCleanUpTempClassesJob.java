/*
 * Checks that the clean-up job drops a leftover class but keeps the loaded file's classes, by
 * reloading the ontology, declaring a stray class, running the job directly and inspecting the
 * signature.
 */
package play.modules.elephant.tests;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

import play.modules.elephant.Brain;
import play.modules.elephant.jobs.CleanUpTempClassesJob;

/**
 * Runs the clean-up job as Play's scheduler would.
 */
public class TestsCleanUpTempClassesJob
{
	@Test
	public void testTempClassesRemoved() throws OWLOntologyCreationException
	{
		// Reloading replaces Brain's static manager, ontology and reasoner, so earlier tests leave
		// no state behind.
		Brain.learn("ontologies/dev.owl");
		OWLDataFactory factory = Brain.manager.getOWLDataFactory();
		// A declaration axiom alone is enough to put the class into the signature.
		Brain.manager.addAxiom(Brain.ontology, factory.getOWLDeclarationAxiom(factory.getOWLClass(IRI.create("temp-left"))));
		new CleanUpTempClassesJob().doJob();
		assertEquals(false, Brain.ontology.containsClassInSignature(IRI.create("temp-left")));
		// Guards against a job that empties the signature wholesale.
		assertEquals(true, Brain.ontology.containsClassInSignature(IRI.create("http://www.example.org/dev.owl#A")));
	}
}
