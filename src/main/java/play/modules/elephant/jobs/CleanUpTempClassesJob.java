/*
 * Weekly Play job that deletes from the shared Brain ontology every class whose IRI text starts
 * with "temp", then flushes the reasoner. The OWLEntityRemover only gathers removal changes while
 * the loop runs, and they are applied in one batch afterwards, so the class set being iterated is
 * not altered mid-loop.
 */
package play.modules.elephant.jobs;

import java.util.Collections;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.util.OWLEntityRemover;

import play.Logger;
import play.jobs.Every;
import play.jobs.Job;
import play.modules.elephant.Brain;

@Every("7d")
public class CleanUpTempClassesJob extends Job
{
	public void doJob() {        
        OWLEntityRemover remover = new OWLEntityRemover(Brain.manager, Collections.singleton(Brain.ontology));
        for(OWLClass owlClass : Brain.ontology.getClassesInSignature())
        {
        	// Matches the whole IRI string, so only IRIs literally beginning with "temp" qualify,
        	// not names under some namespace.
        	if(owlClass.getIRI().toString().startsWith("temp"))
        	{
        		owlClass.accept(remover);
        		Logger.info("The class '" + owlClass.getIRI().toString()+ "' has been removed as part of temporary classes clean-up job.");    
        	}            		
        }
        Brain.manager.applyChanges(remover.getChanges());
        remover.reset();

		// Update the reasoner.
		Brain.reasoner.flush();
    }
}
