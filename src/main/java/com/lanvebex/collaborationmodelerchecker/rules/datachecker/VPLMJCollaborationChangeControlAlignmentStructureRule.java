/*
 * Checks that a Change Action's parts and products, or a single change-controlled part or product,
 * have a 3DSpace structure aligned with what a synchronization would produce. validate picks the
 * objects to check and passes parts and products to two near-identical check methods, carrying one
 * report string through both. For each object, a check runs a simulated synchronization inside a
 * pushed context with unified-change collaboration switched off. validateStructureCollaboration
 * then inspects the engine output and a collaboration report built from the database structure.
 * Any step may replace the report with a failure; otherwise the initial success report is
 * returned.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.i3dxcollaboration.engine.MdStructureCollaborationFactory;
import com.lanvebex.i3dxcollaboration.itf.IMdCollaborationStructureInformation;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.MdNavBusCollabFactory;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeRepairCollaboration;
import com.lanvebex.vplmintegration.unifiedchange.factory.VPLMJChangeCollaborationFactory;
import com.lanvebex.vplmintegration.unifiedchange.itf.IVPLMJChangeCollaborationModeler;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.vplmintegration.engine.MDCollabSynchronizeEngineFactory;
import com.matrixone.vplmintegration.engine.MdCollabSynchronizeEngine;
import com.matrixone.vplmintegration.util.MDCollabParamObject;
import com.matrixone.vplmintegration.util.VPLMIntegChangeUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;

public class VPLMJCollaborationChangeControlAlignmentStructureRule implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * Value passed as SYNC_DEPTH to every simulated synchronization, in both the part and the
	 * product check.
	 */
	static final String syncDepth = "1";

	/**
	 * Starts from an OK report and replaces it with whatever each check returns. A null root is
	 * traced and accepted as OK without any check. A VPLMIntegException from any step replaces the
	 * report with a failure that carries the exception message.
	 */
	@Override
	public String validate(MDCollaborationSession aMDCollaborationSession, VPLMBusObject rootVPLMBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mapNotAlignedImpactedChange) {
		boolean isOK = Boolean.TRUE;
		String consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(), String.valueOf(isOK),
				null, null, null);
		if (rootVPLMBusObject == null) {
			VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(),
					this.getClass().getSimpleName() + ":" + consolidatedReport);
			return consolidatedReport;
		}
		try {

			// A Change Action is not checked itself; only its associated objects are, and all of
			// them against the CA's own physical ID.
			boolean isChangeAction = rootVPLMBusObject.matchWithTypes("Change Action");

			Set<VPLMBusObject> partVPLMBusSet = new HashSet();
			Set<VPLMBusObject> productVPLMBusSet = new HashSet();
			// CA PROCESS
			if (isChangeAction) {
				Set<VPLMBusObject> changeObjectSet = VPLMJChangeRepairCollaboration
						.getAssociatedObjectsFromCA(aMDCollaborationSession.getContext(), rootVPLMBusObject.getIdPhysical());
				Iterator iterAffectedObjects = changeObjectSet.iterator();
				while (iterAffectedObjects.hasNext()) {
					VPLMBusObject currentPLMEntityMap = (VPLMBusObject) iterAffectedObjects.next();
					// An object matching both types goes into both sets and is simulated twice,
					// once through each engine.
					boolean isPart = currentPLMEntityMap.matchWithTypes("Part");
					boolean isProduct = currentPLMEntityMap.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE);
					if (isPart) {
						partVPLMBusSet.add(currentPLMEntityMap);
					}
					if (isProduct) {
						productVPLMBusSet.add(currentPLMEntityMap);
					}
				}
				// Passing the root CA's physical ID as CAPID skips the per-object lookup of the
				// controlling change. Each object still needs promotion of that CA to be
				// authorized before any simulation runs.
				consolidatedReport = checkPartChangeControlledAlignment(aMDCollaborationSession.getContext(), partVPLMBusSet,
						consolidatedReport, rootVPLMBusObject.getIdPhysical());
				// The part result is passed in as the starting message, so the product check keeps
				// it unless it returns a failure of its own.
				consolidatedReport = checkProductChangeControlledAlignment(aMDCollaborationSession.getContext(),
						productVPLMBusSet, consolidatedReport, rootVPLMBusObject.getIdPhysical());
			} else { // ODT CASE
				// Outside a CA only the root is checked, and only if it is change controlled. The
				// overloads without CAPID look up the controlling change from the object.
				boolean isPart = rootVPLMBusObject.matchWithTypes("Part");
				boolean isProduct = rootVPLMBusObject.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE);
				boolean isChangeControlled = VPLMIntegChangeUtil.isChangeControl(aMDCollaborationSession.getContext(),
						rootVPLMBusObject);
				if (isPart && isChangeControlled) {
					partVPLMBusSet.add(rootVPLMBusObject);
					consolidatedReport = checkPartChangeControlledAlignment(aMDCollaborationSession.getContext(),
							partVPLMBusSet, consolidatedReport);
				}
				if (isProduct && isChangeControlled) {
					productVPLMBusSet.add(rootVPLMBusObject);
					consolidatedReport = checkProductChangeControlledAlignment(aMDCollaborationSession.getContext(),
							productVPLMBusSet, consolidatedReport);
				}

			}

		} catch (VPLMIntegException e) {
			e.printStackTrace();
			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(), String.valueOf(!isOK),
					e.getMessage(), null, null);
		}
		VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(),
				this.getClass().getSimpleName() + ":" + consolidatedReport);

		return consolidatedReport;
	}

	/**
	 * Variant without a CA ID: the controlling change is looked up from each object.
	 */
	private String checkPartChangeControlledAlignment(Context iContext, Set<VPLMBusObject> iVPLMBusSet,
			String resturnMessage) throws VPLMIntegException {
		return checkPartChangeControlledAlignment(iContext, iVPLMBusSet, resturnMessage, null);

	}

	// Simulates a synchronization of each part and checks the resulting structure report
	private String checkPartChangeControlledAlignment(Context iContext, Set<VPLMBusObject> iVPLMBusSet,
			String resturnMessage, String CAPID) throws VPLMIntegException {
		// Each object is simulated on its own. An object with no controlling change, or whose CA
		// promotion is not authorized, is skipped and leaves the message unchanged.
		for (VPLMBusObject iVPLMBusObject : iVPLMBusSet) {
			MdCollabSynchronizeEngine synchronizeEngine = null;
			if (CAPID == null) {
				CAPID = VPLMIntegChangeUtil.getChangeControlPID(iContext, iVPLMBusObject);
			}

			IVPLMJChangeCollaborationModeler iChangeCollaborationModeler = VPLMJChangeCollaborationFactory
					.getChangeCollaborationAbstraction();
			boolean isPromotionOfCAAuthorized = false;
			if (null != CAPID) {
				isPromotionOfCAAuthorized = iChangeCollaborationModeler.isPromotionOfCAAuthorized(iContext, CAPID);
			}
			if (null != CAPID && isPromotionOfCAAuthorized) {
				// Engine arguments: the caller's role, the sync depth, a one-element list with the
				// object's physical ID, a detailed report and simulation mode, so nothing is
				// transferred.
				Map ibatsIntermediary = new Hashtable();
				ibatsIntermediary.put("vplmContext", iContext.getRole());
				ibatsIntermediary.put("SYNC_DEPTH", syncDepth);
				List cxIdList = new ArrayList();
				cxIdList.add(iVPLMBusObject.getIdPhysical());
				// Only this transfer mode and the MATRIX_API engine differ from the product check,
				// which passes No and uses VPLM_API.
				String isTransfer = "give";
				ibatsIntermediary.put("SYNC_AND_TRANSFER", isTransfer);
				ibatsIntermediary.put("IDLIST", cxIdList);
				String mode = "SYNC";
				if (mode.toUpperCase().equals("SYNC")) {
					ibatsIntermediary.put("DETAILED_REPORT", "true");
				}
				// No transfert
				ibatsIntermediary.put("SIMUL", "true");
				// to avoid collaboration
				String isUCCollab = iContext.getCustomData("UNIFIED_CHANGE_COLLABORATION");

				// The previous UNIFIED_CHANGE_COLLABORATION value, saved just above, lets the
				// finally block restore it after it is forced to 0 here.
				try {
					// This push and the popContext in the finally block bracket the whole
					// simulation.
					ContextUtil.pushContext(iContext, null, null, null);
					// no collaboration
					iContext.setCustomData("UNIFIED_CHANGE_COLLABORATION", "0");
					synchronizeEngine = MDCollabSynchronizeEngineFactory.getSynchronizerEngine(iContext, "MATRIX_API");
					synchronizeEngine.initialize(iContext, JPO.packArgs(ibatsIntermediary));
					// The engine output map goes to validateStructureCollaboration, which may
					// modify it and returns the message to keep.
					Map<String, Object> outValuesFromEngine = (Map) synchronizeEngine.execute(iContext);
					resturnMessage = validateStructureCollaboration(iContext, resturnMessage, outValuesFromEngine,
							iVPLMBusObject);
				} catch (Exception e) {
					e.printStackTrace();
					// A sync failure returns at once, so later objects in the set are not
					// simulated. The message is built as false, a pipe and the exception text,
					// without consolidateReportMessage.
					return Boolean.FALSE + "|" + e.getMessage();
				} finally {
					try {
						// Aborting any open transaction discards what the simulation wrote; a new
						// transaction is then started for the caller.
						if (iContext.isTransactionActive()) {
							iContext.abort();
							iContext.start(true);
						}

						// restore collaboration
						if (isUCCollab != null && !isUCCollab.isEmpty()) {
							// A saved value that is null or empty means the key had no usable
							// value before, so the key is removed instead of set.
							iContext.setCustomData("UNIFIED_CHANGE_COLLABORATION", isUCCollab);
						} else
							iContext.removeFromCustomData("UNIFIED_CHANGE_COLLABORATION");
						ContextUtil.popContext(iContext);
					} catch (Exception e) {
						e.printStackTrace();
						return consolidateReportMessage(iContext, String.valueOf(Boolean.FALSE), e.getMessage(),
								null, null);
					}
					// The engine is finalized only after the context is restored. It stays null if
					// the factory call failed.
					if (synchronizeEngine != null)
						synchronizeEngine.finalizeSync(iContext);

				}

			}

		}
		return resturnMessage;
	}

	/**
	 * Product variant without a CA ID: the controlling change is looked up from each object.
	 */
	private String checkProductChangeControlledAlignment(Context iContext, Set<VPLMBusObject> iVPLMBusSet,
			String resturnMessage) throws VPLMIntegException {
		return checkProductChangeControlledAlignment(iContext, iVPLMBusSet, resturnMessage, null);

	}

	// Simulates a synchronization of each product and checks the resulting structure report
	private String checkProductChangeControlledAlignment(Context iContext, Set<VPLMBusObject> iVPLMBusSet,
			String resturnMessage, String CAPID) throws VPLMIntegException {
		for (VPLMBusObject iVPLMBusObject : iVPLMBusSet) {
			MdCollabSynchronizeEngine synchronizeEngine = null;
			if (CAPID == null) {
				CAPID = VPLMIntegChangeUtil.getChangeControlPID(iContext, iVPLMBusObject);
			}

			IVPLMJChangeCollaborationModeler iChangeCollaborationModeler = VPLMJChangeCollaborationFactory
					.getChangeCollaborationAbstraction();
			boolean isPromotionOfCAAuthorized = false;
			if (null != CAPID) {
				isPromotionOfCAAuthorized = iChangeCollaborationModeler.isPromotionOfCAAuthorized(iContext, CAPID);
			}
			// Same flow as the part check. Only the transfer mode No and the VPLM_API engine
			// differ.
			if (null != CAPID && isPromotionOfCAAuthorized) {
				Map ibatsIntermediary = new Hashtable();
				ibatsIntermediary.put("vplmContext", iContext.getRole());
				ibatsIntermediary.put("SYNC_DEPTH", syncDepth);
				List cxIdList = new ArrayList();
				cxIdList.add(iVPLMBusObject.getIdPhysical());
				String isTransfer = "No";
				ibatsIntermediary.put("SYNC_AND_TRANSFER", isTransfer);
				ibatsIntermediary.put("IDLIST", cxIdList);
				String mode = "SYNC";
				if (mode.toUpperCase().equals("SYNC")) {
					ibatsIntermediary.put("DETAILED_REPORT", "true");
				}
				// No transfert
				ibatsIntermediary.put("SIMUL", "true");

				// to avoid collaboration
				String isUCCollab = iContext.getCustomData("UNIFIED_CHANGE_COLLABORATION");

				try {
					ContextUtil.pushContext(iContext, null, null, null);
					// no collaboration
					iContext.setCustomData("UNIFIED_CHANGE_COLLABORATION", "0");
					synchronizeEngine = MDCollabSynchronizeEngineFactory.getSynchronizerEngine(iContext, "VPLM_API");
					synchronizeEngine.initialize(iContext, JPO.packArgs(ibatsIntermediary));
					Map<String, Object> outValuesFromEngine = (Map) synchronizeEngine.execute(iContext);
					resturnMessage = validateStructureCollaboration(iContext, resturnMessage, outValuesFromEngine,
							iVPLMBusObject);
				} catch (Exception e) {
					e.printStackTrace();
					return Boolean.FALSE + "|" + e.getMessage();
				} finally {
					try {
						// Rolls back the simulation's writes, restores the custom data and pops
						// the context, in the same order as the part check.
						if (iContext.isTransactionActive()) {
							iContext.abort();
							iContext.start(true);
						}
						// restore collaboration
						if (isUCCollab != null && !isUCCollab.isEmpty()) {
							iContext.setCustomData("UNIFIED_CHANGE_COLLABORATION", isUCCollab);
						} else
							iContext.removeFromCustomData("UNIFIED_CHANGE_COLLABORATION");
						ContextUtil.popContext(iContext);
					} catch (Exception e) {
						e.printStackTrace();
						return consolidateReportMessage(iContext, String.valueOf(Boolean.FALSE), e.getMessage(),
								null, null);
					}
					if (synchronizeEngine != null)
						synchronizeEngine.finalizeSync(iContext);
				}
			}
		}
		return resturnMessage;
	}

	/**
	 * Judges alignment from the simulated sync output. Any entry left besides the three
	 * configuration keys is a mismatch. Otherwise the object's database structure is collected and
	 * post-processed, and any error or detailed-report line is a mismatch. When the object is
	 * aligned, the incoming message is returned unchanged.
	 */
	public String validateStructureCollaboration(Context iContext, String resturnMessage,
			Map<String, Object> outValuesFromEngine, VPLMBusObject iVPLMBusObject)
			throws NumberFormatException, VPLMIntegException, CommonWebException, MatrixException {
		String returnMessage = resturnMessage;
		Map<String, Object> reportSynch = outValuesFromEngine;
		// reportSynch and outValuesFromEngine are the same map, so the removals below and the
		// later puts change the caller's map.
		List<Map<String, Object>> processConnectionConfiguration = (List<Map<String, Object>>) reportSynch
				.get("PROCESS_CONNECTION_CONFIGURATION");
		List<Map<String, Object>> processObjectConfiguration = (List<Map<String, Object>>) reportSynch
				.get("PROCESS_OBJECT_CONFIGURATION");
		List<Object> iTransferControl = (List<Object>) reportSynch.get("TRANSFER_CONTROL");
		reportSynch.remove("PROCESS_CONNECTION_CONFIGURATION");
		reportSynch.remove("PROCESS_OBJECT_CONFIGURATION");
		reportSynch.remove("TRANSFER_CONTROL");
		// Example: output holding only PROCESS_OBJECT_CONFIGURATION and TRANSFER_CONTROL is empty
		// after the removals and goes on to the structure check. One extra key of any kind leaves
		// size 1 and fails at once.
		if (reportSynch.size() == 0) { // empty configuration : OK
			// Rebuild old configuration
			if (null != processConnectionConfiguration) {
				// Because reportSynch is this same map, putting the lists back means
				// postProcessForCollaboration below receives them again.
				outValuesFromEngine.put("PROCESS_CONNECTION_CONFIGURATION",
						processConnectionConfiguration);
			}
			if (null != processObjectConfiguration) {
				outValuesFromEngine.put("PROCESS_OBJECT_CONFIGURATION",
						processObjectConfiguration);
			}
			if (null != iTransferControl) {
				outValuesFromEngine.put("TRANSFER_CONTROL", iTransferControl);
			}
			// A fresh reporter is registered on the context, so the report read below holds only
			// messages from this check.
			VPLMIntegrationReporter iReporter = new VPLMIntegrationReporter();

			// send report
			MdNavBusCollabFactory.setReporter(iContext, iReporter);

			IMdCollaborationStructureInformation iStructureInformation = MdStructureCollaborationFactory
					.getCollabroationService();
			// 3DSpace root objects
			INavBusCollabObject iNavBusCollabObj = MdNavBusCollabFactory.createNavBusCollabObject(iContext,
					NavigationServicesProvider.getNavBusProvider().createNavBusObject(iContext,
							iVPLMBusObject.getHandlerForADK()));
			// The tree is built from the object and set as the root before structure information
			// is gathered. The reporter gets the root ID so its messages refer to this object.
			MdNavBusCollabFactory.createNavBusCollabTree(iContext, iNavBusCollabObj, true);

			Set<INavBusCollabObject> topNode = new HashSet();
			topNode.add(iNavBusCollabObj);
			MdNavBusCollabFactory.getNavBusCollabTree(iContext).setTreeRoot(iNavBusCollabObj);
			MdNavBusCollabFactory.getReporter(iContext).setCurrentRootID(iVPLMBusObject.getIdForADK());
			// Gathers the database structure of the single top node, using depth 1 and the synch
			// parameters named here.
			iStructureInformation.getDataBaseStructureInformation(iContext, topNode,
					MDCollabParamObject.getInstance(iContext, "VPLMInteg-SynchParameters", "vplm"), Short.valueOf("1"),
					true, true);

			// IS_IN_STRUCTURE_SYNC is set only around post-processing and reading the report, and
			// it is removed before the tree is cleared.
			iContext.setCustomData("IS_IN_STRUCTURE_SYNC", "true");
			iStructureInformation.postProcessForCollaboration(iContext, reportSynch);

			Map<String, Object> repportMap = iReporter.getDetailedMessageReport(iContext);
			Map<String, Map<String, String>> dataInfoFile = (Map<String, Map<String, String>>) repportMap
					.get("COLLAB_REPORT");
			iContext.removeFromCustomData("IS_IN_STRUCTURE_SYNC");

			MdNavBusCollabFactory.clearTree(iContext);

			// Either list being non-empty counts as a structure mismatch. Both lists are cast and
			// used directly, so COLLAB_REPORT has to provide them.
			if (!((List<String>) dataInfoFile.get("ERROR_MESSAGES")).isEmpty()
					|| !((List<String>) dataInfoFile.get("DETAILED_REPORT")).isEmpty()) {
				VPLMIntegTraceUtil.trace(iContext, this.getClass().getSimpleName() + ":KO");
				returnMessage = consolidateReportMessage(iContext, String.valueOf(Boolean.FALSE), null,
						"emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.ChangeObjectStructureMismatch");
			}

		} else { // configuration not empty : KO
			VPLMIntegTraceUtil.trace(iContext, this.getClass().getSimpleName() + ":KO");
			returnMessage = consolidateReportMessage(iContext, String.valueOf(Boolean.FALSE), null,
					"emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.ChangeObjectStructureMismatch");
		}
		return returnMessage;
	}

}
