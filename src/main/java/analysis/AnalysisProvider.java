package analysis;

import app.ui2.AnalysisContext;

/**
 * Entry point to the analysis (remote configuration) context, reached through EntryPoints.
 */
public interface AnalysisProvider {
    AnalysisContext analysis();
}
