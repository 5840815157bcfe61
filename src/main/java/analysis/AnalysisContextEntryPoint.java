package analysis;

import app.ui2.AnalysisContext;

/**
 * Entry point to the analysis (remote configuration) context, reached through EntryPoints.
 */
public interface AnalysisContextEntryPoint {
    AnalysisContext getAnalysisContext();

    AnalysisContext analysisContext();
}
