// Stands in for the bank server the app's services call (the "base_url" setting points the API
// builders at it): a plain HTTP server on the loopback address, on a free port, built on the JDK's
// com.sun.net.httpserver. Requests arrive as ApiInterceptor sends them (body encrypted by
// PayloadEncryptor, session in the tokenCode field or the JSESSIONID cookie); answers are plain JSON
// in ISO-8859-1, as ApiInterceptor reads them back, computed by Bank from the request and the seed.
//
// Endpoints (POST, relative to url()):
//   api/bdm/security/dologinSaldosV2         LoginRequest -> CustomerProfile with infoSaldos (LoginServiceV2)
//   api/bdm/security/dologin                 LoginRequest -> CustomerProfile (LoginService)
//   api/bdm/centroMensajes/consultaAvisos    BaseRequest -> AccountsApi.NoticesResponse (AccountsApi)
//   api/bdm/credito/credimax/disponible      BaseRequest -> QuantityAvailable (AccountsApi)
//   api/bdm/token/semilla                    BaseRequest -> TokenResponse (AccountsApi)
//   api/bdm/parati/consulta/v1               ClientStamp -> AvailableProductsResponse (ParatiApi)
//   api/bdm/notificaciones/registro          PushActivationRequest -> BaseResponse (AccountsApi)
//   api/bdm/campanias/guarda                 RequestSaveCampaignData -> SaveCampaignPayload (AccountsApi)
//   retiros/transferencia/filtracuentas      BaseRequest -> OperationAccountsResponse / FavoritesResponse
//                                            (frequent destinations, banks) (SendMoneyApi, FavoritesApi)
//   retiros/transferencia/agregarFrecuente   AccountRegistrationRequest -> BaseResponse (FavoritesApi)
//   saldos/nomina/consultarpendientes        AccountRequest -> ReceiptsResponse (payroll receipts) (PayrollApi)
//   retiros/transferencia/consultaTarjeta    TransferDestinationRequest -> ConsultaTarjetaResopnseModel (FavoritesApi)
//   retiros/transferencia/consultacomision/v2  DestinationAccountRequest -> ResponseGetCommission (SendMoneyApi)
//   retiros/transferencia/realtimeejecutaenvio/v2  TransferRequest -> TransferResponse; moves the amount
//                                            between the accounts, or to the first account of the
//                                            customer whose phone it is (destino tipo TEL) (SendMoneyApi)
//   retiros/enviocelular/filtracuentas       SessionRequest -> SendPhoneResponse: frequent phones, banks (CardService)
//   retiros/enviocelular/consultacelular     PhoneWithCountryCode -> SearchByPhoneResponse: the phone's holder
//   retiros/enviocelular/guardarFrecuente    AccountRegistrationRequest -> BaseResponse: saves a frequent phone
//   retiros/enviocelular/actualizafrecuente  AccountNotificationRequest -> BaseResponse: renames a frequent phone
//   retiros/enviocelular/eliminafrecuente    AccountIdRequest -> BaseResponse: forgets a frequent phone
//   api/bdm/parati/valida/cliente/v1         BaseRequest -> ProductPermissions (ParatiApi)
//   api/bdm/centroMensajes/actualizaEstatus  UpdateStatusRequest -> BaseResponse (MessagesService)
//   api/bdm/configuracion/visualizar-centavos VisualizarCentavosRequest -> BaseResponse (InteractorImpl)
//   api/bdm/consultaCorreos                  TokenRequest -> GetEmailResponse (EmailApi)
//   api/bdm/security/reset/codigo            PhoneNumberRequest -> ValidationResponse (PhotographyService), no session
//   api/bdm/security/pass/consulta/metodo/autenticacion  ConsultAuthMethodsRequest -> ConsultAuthMethodsResponse
//                                            (RecoveryService), no session
//   api/bdm/security/pass/autentica/correo   AuthEmailRequest -> BaseResponse (RecoveryService), no session: the
//                                            link with a one-time code "sent" to the user's e-mail (mailSentTo)
//   api/bdm/security/pass/autentica/tarjeta  EditFrequentRequest -> BaseResponse, no session: card or account,
//                                            NIP, names and birth date checked against the seed; its tokenCode
//                                            authorises the new password
//   api/bdm/security/reset/autoriza          ActivationRequest -> ActivationResponse (PhotographyService): the
//                                            user's phone; the session's token authorises the new password
//   api/bdm/security/reset/actualizaPass     PasswordChangeRequest -> PasswordChangeResponse, no session: stores
//                                            the new password of the user the e-mail's code (new_password
//                                            "password-code") or the authorising token names; each works once
//   api/bdm/security/inactividad/genera/folio     IdentificationRequest -> FolioAndQuestionResponse
//                                            (InactivityLockoutService), no session; opens the unlock (cookie)
//   api/bdm/security/inactividad/evalua/pregunta  QuestionValidateRequest -> QuestionValidateResponse, its cookie
//   api/bdm/security/enviaSMSDisp            ClientDataRequest -> ConfirmationResponse (DeviceChangeAPIV2): the
//                                            code for a new device, "sent" to the user's phone (smsSentTo)
//   api/bdm/validaOtp/cambio/dispositivoNumero  DeviceInfoRequest -> ButtonFlagsResponse: checks that code
//   api/bdm/updateDisp                       DeviceInfoRequest -> ConfirmationResponse: registers the device,
//                                            gives its soft-token seed
//   api/bdm/security/reset/validaDatos       SecurityDataRequest -> BaseResponse (PhotographyService): the
//   api/bdm/security/reset/pregunta          birth date and postal code checked against the seed
//   saldos/movimientos/consultarmovimientos  TransferRequest2 -> AccountSummaryResponse (MovementsService)
//   saldos/movimientos/consultarmovimientosplus  TransferRequest2 -> AccountSummaryResponse: the same, for a
//                                            Socio Plus account (MovementsPresenter3.loadFilteredMovements)
//   aclaracion/consulta/historico            RequestClarificationHistorical -> ClarificationsResponse: the
//                                            user's clarifications by state (HistoryApi)
//   aclaracion/reactivacion                  RequestClarificationReactivation -> ResponseClarificationReactivation:
//                                            opens a rejected clarification again (ReactivationService)
//   aclaracion/tipificaciones/captacion      RequestTypifications -> TypificationResponse: the motives for the
//                                            account's movement, or the clarification it is already under
//   aclaracion                               RequestTypifications -> ResponseClarification: a new clarification
//                                            of the account's movements, pending from today (ClarificationApi)
//   aclaracion/consulta/tipificaciones/deposito  TypificationWithoutMoveRequest -> TypificationResponse: the
//                                            motives of a deposit not seen in the account
//   aclaracion/deposito                      RequestTypifications -> ResponseClarification: a clarification of
//                                            that deposit, to one of the user's accounts, with its voucher
//   saldos/estadosdecuenta/consultaperiodos  AccountRequest -> StatementQueryResponse: the account's past
//                                            months with movements, and the user's e-mail (StatementApi)
//   saldos/estadosdecuenta/envioEstadosCta  StatementOrderRequest -> RfcData: sends the asked periods' statements
//                                            to the e-mail; a period without a statement is refused (StatementApi)
//   api/bdm/security/cancelacion/cancelar    ApiRequest -> ApiResponse (CancelApi): with the soft token, forgets
//                                            the user's device
//   api/bdm/registro/enviar/codigo/otp       SMSSendRequest -> CodeRequest (DontGoStoreApiService), no session:
//                                            a sign-up code "sent" to a phone no user has (signupCodeSentTo)
//   api/bdm/apertura/ofertas                 OfferRequest -> OfferResponse (ApiClient, AlmostPresenter), no
//                                            session: opens the new customer's user (telefono, thePass) and account;
//                                            idCuenta is the customer's number (icu)
//   api/bdm/apertura/validaRenapo            OpeningBase -> CancelResponse (ApertureApi): the user's identity data
//   api/bdm/apertura/guardaditoDigital       OpeningRequest -> OpeningResponse: adds a Guardadito Digital account
//                                            (producto/subProducto) to the user's, one per user
//   api/bdm/sobres/consulta/v1               QueryEnvelopeRequest -> QueryEnvelopeResponse: the account's
//                                            envelopes (EnvelopeService)
//   api/bdm/sobres/operacion/v1              OperationEnvelopeRequest -> BaseResponse: create (A), delete (B),
//                                            edit (C), deposit (D), withdraw (E); the envelopes' money is held
//   api/bdm/sobres/catalogo/frecuencia/v1    QueryEnvelopeRequest -> FrequencyCatalogResponse
//   api/bdm/lifeplan/consultar/calificaciones/articulos  LifePlanEntity -> CalificacionesLPResponse (LifePlanService)
//   api/bdm/lifeplan/calificar/articulo      CalificacionArticuloEntity -> BaseResponse: keeps the rating
//   api/bdm/credito/nomina/adelanto/solicitud  PayrollRequestHeader -> SolicitudAdvanceResponse: payroll
//                                            advances offered from the last payroll deposit (PayrollAdvanceApi)
//   api/bdm/credito/nomina/adelanto/rendirSolicitud  RendirSolicitudAdvanceRequest -> RendirSolicitudAdvanceResponse:
//                                            deposits the chosen advance into the account
//   api/bdm/credito/solicitudCliente/estatusFlujoCreditoCliente  BaseRequest -> CreditOperationResponse: the
//                                            personal credit offer status (ObmeVia.credit11.CreditApi)
//   api/bdm/credito/cotizador/obtenerCotizador  CreditRequest -> AmountsResponse: the quote, amounts up to
//                                            the personal credit line with their weekly payments
//   api/bdm/credito/nomina/generarSolicitudCreditoNominaV2  SolicitudAdelantoRequest -> ProductoSolicitud: the
//                                            payroll credit offer (amount range, terms) from the payroll deposits
//   api/bdm/credito/nomina/obtenerPlazosMontosCuotas  PlataformaMontoRequest -> SolicitudPlazosData: the
//                                            payment of the chosen amount for each term
//   api/bdm/marketing/clienteLenddo/lenddo/insertaMensaje  AdnTriggerServiceRequest -> BaseResponse: the ADN
//                                            offer among the client's notices (caption "ADN"), once (AdnTriggerService)
//   api/bdm/marketing/clienteLenddo/lenddo/actualiza  LenddoApplicationIdRequest -> LenddoApplicationIdResponse:
//                                            the client's ADN application id for the device (IdentificadorLenddoService)
//   api/bdm/prestaprenda/boleta/consulta     VoucherRequest -> QueryVoucherResponse: the user's pawn ticket (seed
//                                            user "prestaPrenda"), what settles it today (LendPledgeApiService)
//   api/bdm/prestaprenda/boleta/detalle      VoucherRequest -> DetailTicketResponse: the ticket's balance, movements
//                                            and reformulation (80 % of the appraisal less the loan) (DirectDebitService)
//   api/bdm/creditopalabra/validateBenefIn  BenefValidateRequest -> BenefValidateResponse: the social programme's
//                                            beneficiary of the letter's barcode and CURP (seed "creditoPalabra"), no session
//   marketing/encuesta/guardar/respuestas    PollAnswersRequest -> BaseResponse (SurveyApiService): keeps the
//                                            answers; a poll answered before is refused (code -3)
//   api/bdm/credito/promociones/getDisponibles  BonusCreditRewardRequest -> BonusCreditRewardResponse: the
//                                            user's rewards not redeemed yet (seed "recompensas") (BonusService)
//   api/bdm/credito/promociones/canjeaBonnus UrlRewardRequest -> UrlRewardResponse: pays a cash reward into the
//                                            user's first account; one redeemed before answers -6063
//   api/bdm/noligados/obtenOferta            ClientStatusRequest -> InsuranceCatalogResponse: the plan's offer
//                                            (InsuranceService); parati/valida/cliente/v1 lists the plans
//                                            with the user's eligibility (productoSeguro)
//   api/bdm/noligados/generaEmision          DataAccountRequest -> DataAccountResponse: issues the plan and charges
//                                            its price to the account (InsuranceService); for a third person
//                                            only once the person's address is saved, else -2170
//   api/bdm/videobanking/callCenter/horario  ConcreteBuilder -> BaseResponse (CallCenterService): 0 when the
//                                            user has video banking, else -9682
//   api/bdm/socioplus/valida/apertura/v1     EmptyTORequest -> OperationStatusResponse: the membership's opening
//                                            amount and unit value (EncryptFid) (SocioPlusService)
//   api/bdm/noligados/muestraProgreso        ProductEligibilityRequest -> DatosClienteResponse: the insured data
//                                            of a plan (the client's, a third person's), fields encrypted
//   api/bdm/noligados/actualizaProgreso      ClientDataRequest -> DatosClienteResponse: saves them when complete
//                                            (a third person's address may come in a later save)
//   api/bdm/apertura/catalogos               ContactRequest -> ContactResponse: OCUPACIONES, ESTADOS (open)
//   api/bdm/apertura/codigoPostal/forzado    AlertRequest -> PostalCodeResponse: a postal code's neighbourhoods,
//                                            town and state (open)
//   saludAlcance/pagarMembresia              TransferRequest -> MembershipContractResponse: charges the health
//                                            membership to the account, its folio and end date
//   api/bdm/socioplus/calcula/importe/v1     AmountTORequest -> AmountTOResponse: the trust's units an amount buys
//   api/bdm/socioplus/consulta/parentescos/v1  EmptyTORequest -> EditFrequentTOResponse: beneficiary relationships
//   api/bdm/socioplus/apertura/v1            CreateInvestmentTORequest -> BaseResponse: opens the membership,
//                                            the amount leaves the account (SocioPlusService)
//   api/bdm/configuracion/tarjeta/consultarNIP  CardPaymentRequest -> NipResult: the card's NIP after its CVV
//                                            and the soft-token code (TorApi.sendCardData)
//   api/bdm/credito/tor/mercado/abierto/consultar/montosyplazos  ProductOptionRequest -> TorEligibilityResponse:
//                                            the user's pre-approved card line (TorApi.getLcrProductQuery)
//   api/bdm/credito/tor/mercado/abierto/generar/fincado  CreditApplicationRequest -> CardPaymentRequest: grants
//                                            the card of that offer (TorApi.confirmSending)
//   api/bdm/credito/taz/altaClienteConsolidado  ClientRequest -> ConsolidatedClientResponse: signs the user up
//                                            for its pre-approved TAZ card (NewTazService)
//   api/bdm/credito/solicitud/tarjeta/oro/crear/solicitud  EmptyTORequest -> ApplyTorResponse: opens the request
//                                            of the user's pre-approved card (TorService.createApplication)
//   api/bdm/credito/solicitud/tarjeta/oro/generar/fincado  ApplyTorRequest -> CardNumberPaymentRequest: grants
//                                            the card of that request (TorService.generateFincado)
//   api/bdm/credito/tor/convivencia/fichas/producto  EmptyTORequest -> ConvData: the gold card offered alongside
//                                            the TAZ card (TorService.getProductCards)
//   api/bdm/credito/solicitud/tarjeta/oro/generar/solicitud/tor/convivencia  EmptyTORequest -> CreateTorConvResponse:
//                                            its request, with the amounts it may take (TorService.createTorOrder)
//   api/bdm/credito/tor/convivencia/generar/fincado  GenerateTorConvRequest -> CoexistenceResponse: grants it
//                                            (TorService.generateTorFincado)
//   centro/mensajes/eliminar/mensaje/cliente  MessageStatus -> BonusResponse: removes the notice idRegistroMensaje
//                                            (MessageService.deleteMessage; the digital TAZ page)
//   api/bdm/credito/tdc/lineadecredito/consultar/montosycdp  TotalAmountRequest -> CapacityTermsResponse: the lines
//                                            a card may take (TorApi.getLcrQuery)
//   api/bdm/credito/tdc/lineadecredito/actualizar/montosycdp  CardLimitUpdateRequest -> NameRequest: changes the
//                                            card's line (TorApi.getTransferDetail)
//   api/bdm/codi/registro/inicial           RegisterInitialRequest -> RegisterInitialResponse (CodiService): a
//                                            CoDi code "sent" to the phone (smsSentTo); sender id and phone
//                                            encrypted with the key the app derives from that code
//   api/bdm/codi/registro/subsecuente       RegisterSubsequentRequest -> RegisterSubsequentResponse: checks the
//                                            hmac signed with that key, registers the device (edoPet 0)
//   api/bdm/codi/operacion/pago/spei        CodiPaymentRequest -> CodiPaymentResponse: pays a CoDi charge the
//                                            bank issued to the user (codiCharge) from the account with that CLABE;
//                                            the seller's account of this bank gets the deposit
//   api/bdm/codi/validacionCuenta-registroOmision  DepositAccountRequest -> TransferStatusResponse: the user's
//                                            account (CLABE) that receives CoDi charges, signed with the registration key
//   api/bdm/pagoServicios/consultarEmisores  BaseRequest -> EmitterCatalog: emitters and the user's saved
//                                            services (PaymentServicesApi)
//   api/bdm/pagoServicios/validar/referencia ReferencePaymentRequest -> ValidateReferenceResponse: the
//                                            reference's pending bill
//   api/bdm/pagoServicio/realizaPago         ServicePaymentRequest -> SendPayServiceResponse: pays the bill
//                                            from the account, kept among the user's paid services
//   api/bdm/pagoServicios/consultarComprobante  BaseRequest -> SendReceiptRequest: the user's paid services
//                                            (seed servicios.pagados and those paid in the run) as SAT
//                                            receipts (reference, amount, date), and the user's e-mail
//   api/bdm/pagoServicios/descargarComprobante  ReceiptParams -> BaseResponse: "sends" the chosen receipt to
//                                            the user's e-mail (enviadoA); a receipt not the user's is refused
//   bdm/tiempoAire/consulta/companias(Cuenta) BaseRequest/AccountBuilder -> FrecuentAirtimeResponse:
//                                            operators, amounts, saved phones, aliases with the session's key (PurchaseApi)
//   bdm/tiempoAire/consulta/frecuencias      FrequencyResult -> ResponseFrequency: the frequencies and days of a
//                                            reminder or recurring top-up (catalogue tiempoAire.frecuencias)
//   bdm/tiempoAire/recarga                   RechargeParams -> RechargeResponse: charges the top-up; one that goes
//                                            through keeps a new number (guardarFrec, alias) in tiempoAire.frecuentes
//                                            and serviciosTA's reminder (recordatorio) in recordatoriosRecarga or
//                                            recurring top-up (domiciliacion) in recargasRecurrentes
//   api/bdm/credito/consulta/detallePedido   BaseRequest -> CreditOwnResponse: the user's credits and what
//                                            is due (CreditApi)
//   api/bdm/credito/cobranza/pagoAbonoLinea  PaymentCreditRequest2 -> OperationNumberRequest: pays them
//   api/bdm/credito/frecuentes/consultaFrecuentes  TimeStampedRequest -> RechargeFavoritesResponse: the
//                                            others' credits the user saved
//   api/bdm/credito/abono/consultaPagosCu    UniqueClientRequest -> ProductPaymentInfo: a client's credit
//   api/bdm/credito/abono/pagoAbonoLinea     PaymentCreditCardRequest -> OperationNumberRequest: pays it
//   retiros/pagotdc/consultacomision         CardTransferRequest -> ConsultaComisionResponse: a card of
//                                            another bank, its holder and statement (CreditCardPaymentApi)
//   retiros/pagotdc/ejecutapago              CardPaymentRequest -> OperationDetail: pays the card
//   api/bdm/domiciliacion/cuentasAptasDomiciliacion  LocationRequest2 -> CuentasAptasCAResponse: the accounts
//                                            a credit can be charged to (DirectDebitService)
//   api/bdm/domiciliacion/altaDomiciliacionCredimax  DirectDebitRequest -> CargoAutomaticoStatus: charges the
//                                            user's credit to the account from then on
//   api/bdm/domiciliacion/consultaDomiciliacionCredimax  DirectDebitEmptyRequest -> DirectDebitNotificationResponse:
//                                            whether the user's credit is charged so (statusCargoAutomatico 1, else 0)
//   api/bdm/abonarTiempoAire/recargarfonyou  RecargaRequest -> RecargaResponse: a partner's phone top-up
//                                            charged to the account (FonyouApi)
//   api/bdm/domiciliacion/altaDomiciliacionTDC  TdcDirectDebitRequest -> CargoAutomaticoStatus: pays the card
//                                            from the account from then on (minimum or no-interest payment)
//   api/bdm/domiciliacion/consultarPromoDPA  BaseRequest -> PaymentInfo: the credits' regularization campaign
//                                            (PaymentApi; it is paid through credito/cobranza/pagoAbonoLinea)
//   pagodeservicios/totalplay/domiciliaciones/alta  SendDirectDebitTotalplayRequest -> DirectDebitTotalplayStatus:
//                                            a saved service charged to the account each month
//   localizador/sucursales/posicion/cliente  AddressRequest -> AddressResult: the nearest ATMs, branches and
//                                            merchants of the seed's puntos (BranchApi)
//   retiros/retiroatm/retiro                 AccountRequest2 -> BaseResponse: a withdrawal at the scanned ATM;
//                                            takes the amount from the account (WithdrawalApi)
//   retiros/enviaotropais/consultarcuentas   BaseRequest -> CatalogsResponse: countries, relationships, reasons
//                                            and the user's frequent beneficiaries of the seed's remesas (TransferApi)
//   retiros/enviaotropais/cotizar            TransferBeneficiaryForm -> QuoteResponse: what the beneficiary gets
//                                            at the country's rate, commission, IVA, total (TransferApi)
//   deposito/cobroenvio/consultamtcn         RemesaClienteRequest -> RemesaFormResponse: the remittance waiting
//                                            under that code (MTCN) in the seed's remesas.porCobrar (RemittanceApi)
//   deposito/cobroenvio/cobrarenvio          RemesaChargeRequest -> FolioOperacionResponse: after the soft-token
//                                            code, deposits that remittance into the chosen account (cuenta) and
//                                            takes it off remesas.porCobrar; with qr (cash at a branch) the amount
//                                            for the window (montoParcial when parcial, else the whole) leaves the
//                                            available balance, held on that account (retirosVentanilla) under the
//                                            retention folio (folioRetencion)
//   regex/validate/mtcn/getRegex             BaseSessionAsynchronousRequest -> RemesasRegexResponse: the patterns
//                                            the remittance codes follow, from those in remesas.porCobrar (ten digits)
// The online store: the bank's api/bdm/ekt/doLoginV2Ekt, no session (LoginRequest -> LoginResponse,
// the user's store id idEkt, payment capacity cdp, contact); then plain JSON, Bearer token of oauth2/v1/token:
//   oauth2/v1/token (POST form, Basic)       client_credentials -> TokenEKTResponse (OAuthApi)
//   GET comercio-web/catalogos/v1/clientes/{idCliente}/categorias-productos  -> CategoriesResponse
//   GET elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones -> DomicilioResponse
//   GET elektra-digital/catalogos/v1/clientes/{idCliente}/categorias/{idCategoria}/productos -> ProductListResponse:
//                                            the category's products, weekly payments per term (price + 45%
//                                            a year, rounded up)
//   POST elektra-digital/catalogos/v1/productos/detalles/busquedas  CreditPlan -> ProductDetailResult: brand,
//                                            delivery date from the stock, yearly cost of each plan asked
//                                            (answers: codigo "200.<service>.0000", resultado)
//   PUT elektra-digital/gestion-clientes/v1/clientes/{idCliente}  ClientRequest (contacto, encrypted) -> the
//                                            store's contact for the client, given at its next store login
//   GET elektra-digital/gestion-pedidos/v1/pedidos?idCliente=  -> PedidoResponse2: the client's orders, newest
//                                            first (0004: none)
//   PUT elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones/{idDireccion}  Direcciones (texts
//                                            encrypted) -> the address changed; the one that receives the products
//                                            takes that role from the others (the addresses' texts go out encrypted)
//   POST elektra-digital/gestion-clientes/v1/clientes/direcciones  Direcciones -> a new address of the client
//   DELETE elektra-digital/gestion-clientes/v1/clientes/direcciones/{idDireccion} -> the address removed
//   api/bdm/credito/consumo/v2/fincadoEKT   (bank side, session) PedidoEktRequest -> FincadoResult: the financed
//                                            order, charged to the user's credit line the app sends (lineaDeCredito,
//                                            given with the products); refused with HTTP 409
//   api/bdm/security/desbloqueo/autentica   UnlockRequest -> UnlockResponse (ObmeVia.api.ApiClient): unblocks a user
//                                            the bank blocked (-1119 at the login) with its phone and a soft-token
//                                            code of the session the device kept
//   api/bdm/security/desbloqueo/valida      UnlockRequest -> BaseResponse: the same with its phone and a selfie
//   api/bdm/security/bloqueoSoft/consulta   EmptyTORequest -> BaseResponse (ObmeVia.lr.SecurityApi): -1204 while the
//                                            user's operations are held (seed bloqueoSoft)
//   api/bdm/security/bloqueoSoft/autentica/fotografia  ValidaFotoRequest -> BaseResponse: a selfie with its face
//                                            map releases them
//   api/bdm/zoom/verificaRostroVivo/liveness  FaceVerificationRequest -> LivenessResponse (ZoomApi): a live face (a
//                                            picture with its face map), kept as the user's; else -1190
//   api/bdm/security/RecogFac/valida/fotoCliente  ProfileUpdateRequest -> ValidationResponse: that face and the
//                                            user's phone recognised (faceAnalytics.code, migracion.value)
//   api/bdm/configuracion/consultar/tarjetasbycuenta  CardAccount -> ConsultCardsResponse: the card of the account
//                                            (numcon, cuenor or numtrj) with its state, on or off (CardApi)
//   api/bdm/configuracion/tarjeta/limites    CardUpdateRequest -> BaseResponse: opcion B turns the card (numTarjeta)
//                                            off, C on again; F sets its ATM limit, E its purchase limit (monto), after
//                                            the soft-token code (CardApi.updateCardLimits)
//   api/bdm/configuracion/tokenizacion/cvv/dinamico  CardTokenRequest -> CardKeyResponse: the card's CVV of the
//                                            current five minutes and the time it has left, after the soft-token code
//                                            (CardApi.getDynamicCvv; the internet use screen)
//   api/bdm/ahorro/qr/tarjeta                CardStatementRequest -> QrCodeResponse: the code a branch reads to hand over
//                                            the account's card (CardApi.generateQrCard)
//   api/bdm/configuracion/activar/tarjeta    CreateCardRequest -> CreateCardResponse: activates a card delivered but
//                                            not yet active (ENT SIN ACT), with the NIP chosen on activation (pin),
//                                            after the soft-token code (CardApi.activateCard)
//   api/bdm/configuracion/cuenta/beneficiarios  ConsultBeneficiariesRequest / BeneficiaryUpdateRequest -> the account's
//                                            beneficiaries and the kinships (C), or keeps the ones sent (A, M; shares
//                                            add up to 100) (BeneficiaryApi)
//   api/bdm/consulta/documentos/pdf          ContractsRequest -> ContractsResponse: the account's contracts (DocumentApi)
//   api/bdm/enviaCorreoVerificacion          EmailRequest -> BaseResponse: keeps the new e-mail (correo) as the
//                                            user's, not yet validated (StatementApi.sendVerificationEmail)
//   api/bdm/configuracion/flujo/configurar   FlowsRequest -> BaseResponse: keeps the buttons (flujos) of the menu
//                                            idFlujoPrincipal for the user (FlowConfigService)
//   api/bdm/configuracion/flujo/consulta/orden  FlowRequest -> FlowsResponse: the buttons kept for idFlujo
//   api/bdm/portabilidad/nomina/cuentas     PayrollRequest -> PayrollAccountsResponse: the user's payroll accounts
//                                            (CompanyQueryApi)
//   api/bdm/portabilidad/cuentas            AccountsRequest -> AccountsResponse: the checking accounts a payroll can
//                                            be brought into; none answers -6101
//   api/bdm/portabilidad/nomina/solicitud   PayrollUpdateRequest -> PayrollStatusResponse: opcion 00 brings the payroll
//                                            from another bank's CLABE (seed "bancos") into the account; 01 with
//                                            apertura 2 sends it to another bank, 3 asks its state, 4 cancels it
//   (retiros/transferencia/consultaTarjeta also names the bank of another bank's CLABE)
//   retiros/orden/pago/consultar            PaymentOrderDetail -> ConsultResponse: the order of the agreement and
//                                            reference (seed "ordenesPago"), its amount and beneficiary
//                                            (PaymentOrderService)
//   retiros/orden/pago/retirar              PaymentOrderRequest -> ReceiveRequest: pays it into the account, once
//   api/bdm/opcionesPagoCredito/getAlternativaPago  WeekdayPlansRequest -> PaymentPlansResponse: ways to settle the
//                                            overdue balance (seed creditos[].atrasado) (PaymentPlansService)
//   api/bdm/opcionesPagoCredito/saveAlternativaPago  PlanPaymentBuilder -> PlansSendResponse: pays the chosen plan's
//                                            first payment from the account; the rest stays overdue
//   api/bdm/renovacion/aguantame/resumen    WeekdayPlansRequest -> HoldMeInfoResponse: the credit over twice its
//                                            remaining term, its new instalment and opening payment (HoldMeService)
//   api/bdm/credito/cotizador/obtenerCatEspecifico  PedidoBuilder -> CatInfoResponse: that term's yearly cost
//   api/bdm/renovacion/aguantame/guardar    ConfirmationBuilder -> BaseResponse: pays the opening payment from the
//                                            account and lowers the instalment, once
//   api/bdm/configuracion/cuentas/ocultar-mostrar-listar  OperationBuilder -> OperationResponse (opcion L: the
//                                            accounts, shown 01 / hidden 02) or OperationRecord (opcion MO: hides or
//                                            shows them; a hidden account leaves infoSaldos) (RequestService)
//   api/bdm/apertura/asesor                  EmployeeRequest -> AdviserInfoResponse: the adviser with that employee
//                                            number (asesores in the seed) (ApiClient, AdviserActivity)
//   retiros/enviaotropais/ejecutarenvio      TransferForm -> TransferReceipt: the send quoted again; takes amount,
//                                            commission and IVA from the account, answers the MTCN (TransferApi)
// The credit card "Tarjeta Azteca" (idProducto 17; seed lineaCredito, compras) (MovementsService):
//   api/bdm/credito/taz/cargosPeriodo        CardOrderRequest -> AlternateQueryResponse: the period's charges
//                                            (purchases, cash, interest) of the card numTarjeta, its debt
//   api/bdm/credito/taz/abonosPeriodo        CardOrderRequest -> BatchQueryResponse: the period's payments
//   api/bdm/credito/taz/consultarComprasLDC  CardOrderRequest -> MovementQueryResponse: its purchases on credit
//   api/bdm/credito/taz/consultaPedidoConsolidado  OrderLocationRequest -> OrdersResponse: a purchase's articles
//   api/bdm/credito/taz/estadoCuenta  CardOrderRequest -> MultiListResponse: the statement's balances (the period's charges)
//   api/bdm/configuracion/tarjeta/aplicar    CardOperationRequest2 -> LimitsBlockagesExecuteTAZResponse: after the
//                                            soft-token code, the card's limits and locks (tarjetasbycuenta shows them)
//   retiros/enviobeneficiario/filtracuentas  BaseRequest -> TransferData: the user's recipients within Mexico
//                                            (remesas.nacional.frecuentes), relationships, reasons (TransferApi)
//   retiros/enviobeneficiario/consultacotizacion  RemittanceRequest -> QuoteResponse: commission and IVA of a
//                                            send within Mexico (remesas.nacional.comision)
//   retiros/enviobeneficiario/ejecutaenvio   ExecuteTransferRequest -> TransferConfirmation: the send quoted
//                                            again; takes amount, commission and IVA from the account, answers
//                                            the code (MTCN); keeps a recipient marked frequent
//   deposito/cobroenvio/actualizarvigencian2 IdentificacionRequest -> ActualizacionResponse: keeps the voter ID
//                                            when still valid this year (actualizacionExitosa), else the reason
//   deposito/cobroenvio/validaractualizarINE ConfirmDataRequest -> ConfirmDataResponse: valid when the voter key,
//                                            issue year and emission number match the user's (remesas.ine)
//   deposito/cobroenvio/consultarpromociones PromotionQueryRequest -> PromotionQueryResponse: the prize the seed
//                                            gives a collected remittance (remesas.promociones), until paid
//   deposito/cobroenvio/pagarpromocion       PromotionConfirmRequest -> BaseResponse: pays that prize into the
//                                            user's first account, once
// Savings and credits:
//   api/bdm/ahorro/inversiones/catalogo      ListInvestmentRequest -> CatalogResponse: the instructions an investment
//                                            may take at the end of its term (ObmeVia.remote.ServiceApi)
//   api/bdm/ahorro/inversiones/cambio/reinversion  ChangeInvestmentRequest -> ChangeReinvestmentResponse: the
//                                            investment (folio) takes the instruction (reinversion); the one it has is refused
//   api/bdm/ahorro/inversiones/cancela       CancelInvestmentRequest -> CancelRouletteResponse: closes the investment
//                                            (folio), its balance to the user's first checking account
//   api/bdm/ahorroplus/cancela/cajaAhorro    DetailRequest -> ConsultarAperturaCajaAhorroResponse: the partner's savings
//                                            box goal and its choices (SavingsBoxRemote.cancelSavings, called to edit it)
//   api/bdm/ahorroplus/consulta/montoPeriodo AmountRequest -> PeriodAmountRequest: each period's amount for a goal
//   api/bdm/ahorroplus/guarda/cajaAhorro     SavingsGoalRequest -> BaseResponse: keeps the changed goal
// Cash dollars (CashDollarActivity; seed remesas.divisas) (ObmeVia.currency.CurrencyApi):
//   api/bdm/serviciosDivisas/validarClienteDivisasCompra  CustomerDataRequest -> ClientOperationData: limits,
//                                            operates (N4 customers), a quote still valid (412: the user sells)
//   api/bdm/serviciosDivisas/validarClienteDivisasVenta   the same for buying dollars (413)
//   api/bdm/serviciosDivisas/validarCuentaDivisasVenta    QrRequest -> QrExchangeResponse: the app's and the
//                                            branch's rates (millionths) for the user's account
//   api/bdm/serviciosDivisas/guardaCotizacion             ClientOperationData -> QuoteDetails: after the soft
//                                            token, the quote at the app's rate; buying takes the pesos now
//   api/bdm/credito/divertour/ofertaViajes   StatusModel -> TravelPackagesResponse: the seed's travel packages of
//                                            a state (estado), with their weekly payments, and all states (DivertourApi)
//   api/bdm/credito/divertour/creditoPaquete TravelsCreditsRequest -> PackageSelectedResponse: a credit for the
//                                            chosen package (idPaqueteCredito) when it fits the personal credit line
//   api/bdm/validaciones/validar             ValidationRequest -> ValidationResponse: the last voluntary contribution
//                                            (date, amount) to the Afore of the NSS (codigo) (IdentityApi)
//   api/bdm/validaciones/identidad           IdentityRequest -> IdentityResponse: a voluntary contribution to the
//                                            Afore (curp the NSS, correo the account, clabe the cents) charged
//                                            to the account after the soft token
//   api/bdm/paypal/tarjetas/validas          AppTokenRequest -> ValidCardsResponse: the user's cards not linked yet
//   api/bdm/paypal/tarjetas/ligue            TokenCardsRequest -> EnrollCardsResponse: after the soft token, the chosen
//                                            cards wait for PayPal; answers PayPal's page (urlRedireccion)
//   api/bdm/paypal/tarjetas/finaliza/ligue   DeviceSessionRequest -> OperationStatus: on PayPal's return, links them
//   api/bdm/serviciosDivisas/parametriaTipoCambio  PeriodConfigRequest -> PeriodConfigResponse: the app's dollar
//                                            rates in millionths (compraMenor, ventaMenor) (CurrencyApi)
//   api/bdm/fiarplus/operacion/v1            OperationFiarTORequest -> OperationFiarTOResponse: after the soft token,
//                                            buys (C) or sells (V) dollars between the user's peso and dollar
//                                            accounts at those rates (SendMoneyApi; Guardadito Go)
//   api/bdm/credito/taz/consultaPedidosADiferirTAZ  DeferralRequest -> PedidosDiferidosResponse: the Tarjeta
//                                            Azteca's purchases not deferred yet, what is left of each (TazDeferService)
//   api/bdm/credito/taz/consultaPlazoTaz     PromotionRequest -> PlazosTarjetaResponse: the weeks offered
//   api/bdm/credito/taz/consultaCotizacionTaz  OfferProposalRequest -> CotizacionTazResponse: the weekly payment
//                                            over the chosen weeks at 30 % a year, and the saving
//   api/bdm/credito/taz/fincadoPedidosDiferidos  DeferPaymentRequest -> DeferEmptyResponse: defers the orders
//   api/bdm/credito/solicitudCliente/catalogoDestinoCre  ProductSelection -> OperationCatalog: what a personal
//                                            credit (idProducto 24) can be used for, each over the credit's weeks
//   api/bdm/credito/solicitudCliente/informarProducto  CreditRequest2 -> CreditResponse: after the soft token, grants
//                                            the quoted personal credit at once into the user's first account
//   api/bdm/credito/validacionInicial        TokenRequest -> InitialValidationResponse: the personal credit (seed
//                                            creditos, idProducto 5) the user may renew, with its balance and amounts
//   api/bdm/credito/cotizadorcreditrun       CreditQuery -> AmountsResponse: that renewal's amounts and weekly payments
//   api/bdm/credito/renovacion/informaRenovacion  RenewalRequest -> RenewalResponse: after the soft token, settles
//                                            the credit, opens the new one and deposits the difference
// Pension, contacts and shortcuts:
//   api/bdm/afore/retiro/tramite/validaParcialesRetiro  ValidarTramiteAforeRequest -> ValidarTramiteAforeResponse:
//                                            opens the unemployment withdrawal of the user's pension account (seed
//                                            afore, its NSS sent with the session's code); one in five years
//   api/bdm/afore/retiro/tramite/consultaDiagnostico  ConsultaDiagnosticoRequest -> ConsultaDiagnosticoAforeResponse:
//                                            its diagnosis, resolution and the amounts of modalities A and B
//   api/bdm/afore/retiro/tramite/guardaRetiros  GuardarDatosAforeRequest -> GuardarDatosAforeResponse: pays the
//                                            chosen modality into the user's account
//   retiros/enviocelular/consultacelulares   SearchByPhonesRequest -> SearchByPhonesResponse: the phones no
//                                            customer has (CardService)
//   retiros/enviocelular/solicitardinero     RequestMoneyContactsReq -> PhoneErrorsModel: after the soft-token code,
//                                            the request reaches each customer among the phones (RequestMoneyApi)
//   retiros/operaciones/consulta/frecuentes  FrequentsAndShortcutsRequest -> FrequentsAndShortcutsResponse: the
//                                            user's shortcuts, frequent accounts and phones, suggestions (RemoteApi)
//   retiros/operaciones/guardar/shortcut     SaveShortcutRequest -> BaseResponse: keeps a frequent as a shortcut
//   retiros/operaciones/eliminar/shortcut    DeleteShortcutRequest -> BaseResponse: forgets it
// Credit card's orders:
//   api/bdm/credito/taz/misPedidos           ProductRequest -> MisPedidosResponse: the purchases on credit of the
//                                            product, with their balance, payments made and next payment's date
//   api/bdm/credito/consumo/consultaProductos  FolioRequest -> ClientSummary: the Italika consumer credit's
//                                            products, the store's motorcycles the user's personal credit covers,
//                                            with their weekly payments per term
//   api/bdm/credito/visitaJVC/consultaDisponibilidadJVCNOC  ScheduleVisitTokenInfo -> AvailabilityJVCResponse: the
//                                            adviser and the days and hours they can visit (a business credit)
//   api/bdm/credito/visitaJVC/agendarVisita  ScheduleVisitRequest -> ScheduleVisitResponse: books one of them
//   api/bdm/credito/taz/consultaTipoBonificacion  PromotionRequest -> BonusResponse: how an order's promotion
//                                            bonus may be received (seed "bonificacionesTaz") (TazApi)
//   api/bdm/credito/taz/conciliacionGuardaditoTaz  BonusPaymentRequest -> BaseResponse: pays it into the account, once
//   saludAlcance/obtenerCliente              SataRequestBuilder -> SataUserInfoRequest: the user's health service id
//   consulta/juegos/jugador                  GameUrlBase -> GameUrlResponse: the user's player id and games page
//   api/bdm/credito/promociones/premio       PurchaseOrder -> PrizeResponse: the scratch card's prize an
//                                            operation won (seed "premiosRasca")
//   api/bdm/credito/promociones/redimirPremio  PrizeTicket -> BaseResponse: pays that prize into the account, once
//   api/bdm/registro/alta/cliente/existente  AddressRequest -> ClientAliasResponse (DontGoStoreApiService), no
//                                            session: the address of the sign-up of that phone (numTelefono)
//   api/bdm/codi/registro/bajaDispositivo    DeactivateRequest -> DeactivateResponse: forgets the user's CoDi
//                                            registration when phone and verifier digit are its own (CoDi settings)
// The savings box's beneficiaries:
//   api/bdm/ahorroplus/consulta/cajaAhorro/beneficiarios  EmptyTORequest -> ConsultBeneficiariesTOResponse: the
//                                            beneficiaries kept with the savings box, the kinships (BeneficiariesApiV2)
//   api/bdm/ahorroplus/guarda/beneficiarios  SavingsBoxRequest -> BaseResponse: keeps one to four whose shares add to 100
// <save> the store's postal codes (plain JSON, no session):
//   GET elektra-digital/catalogos/v1/codigos-postales/validaciones?codigoPostal=  -> ValidacionCall: disponible
//                                            where the bank knows the code's neighbourhoods
//   GET cobranza_credito/investigacion-cobranza/cartografia/catalogos/v1/colonias/detalles?codigoPostal=
//                                            -> CartografiaCall: the code's state, town and neighbourhoods
// <save> savings dreams:
//   api/bdm/alcancia/v1/deseos/busquedas     DreamListRequest -> DreamsResponse: the account's dreams (seed
//                                            "alcancias") by status; the movements answer carries the account's
//                                            envelope and dream counts and totals when it has dreams
//   api/bdm/extraccion/ine/generaFolio       EnrollmentRequest -> ZoomFolioResponse (DontGoStoreApiService), no
//                                            session: a folio for the sign-up's basic data (DATOS_BASICOS)
//   api/bdm/extraccion/ine/consultaFolio/status  ElectionRequest -> ClientAliasResponse, no session: 0 for a
//                                            folio of the sign-up in progress, else -1
// Cash-dollar quotes as movements (MovementsActivity of a cash-dollar account; seed divisasCotizaciones):
//   api/bdm/serviciosDivisas/consultaHistorial  AccountRequest -> SpeiMovementsResponse: the quotes in which the
//                                            user sells dollars (412), newest first
//   api/bdm/serviciosDivisas/consultaHistorialVenta  the same for the quotes in which the user buys them (413)
// Cash from a credit card into an account (CashProvisionTDCTAZActivity; seed tomas.rios):
//   api/bdm/credito/disposicion/efectivo/consulta/deposito/maximo/tdc  AccountMovementsRequest ->
//                                            CashProvisionMBH1M053TDCTAZResponse: the receiving account and what
//                                            the card can still give (its available credit)
//   api/bdm/credito/disposicion/efectivo/consulta/montos/saldo/dispuesto  CardOperationRequest ->
//                                            CashProvisionCommissionM055TDCTAZResponse: the commission and its IVA
//   api/bdm/credito/disposicion/efectivo/transferencia/efectivo/tdc  TransferRequest -> CashProvisionExecute-
//                                            TDCTAZResponse: after the soft token, charges the card, pays the account
//   api/bdm/validacionRenapo                 BaseRequest -> BaseResponse: the personal credit's identity check
//                                            (as apertura/validaRenapo)
//   api/bdm/datosBasicos                     ProductTypeFilter -> MatchResult: whether the user already has a
//                                            credit of that product (tipoProducto)
//   api/bdm/validadatosine                   IdentificationData -> IdentityResponse: the voter ID's CIC (or OCR
//                                            and key) against the user's (seed "ine")
//   api/bdm/configuracion/tarjeta/solicitud-cancelacion-reposicion  CardRequest -> NewCardRequest: with the
//                                            soft token, reports the card stolen (reasonr R) or lost (P)
// The remote level-4 opening by video call (ObmeVia.videocall.VideoCallApi):
//   api/bdm/n4remota/videollamada/originacion  OriginRequest -> BaseResponse: opens the user's opening for its
//                                            origin (enrolment, or the upgrade of an N2 account, seed tipoCliente)
//   api/bdm/n4remota/videollamada/paginador  EmptyRequest -> PaginatedRequest: the step the opening is at
//   api/bdm/n4remota/documento/agregar       IdentityDocumentRequest -> IneScreenResponse: keeps a picture (the ID's
//                                            face, back, proof of address, selfie), the step moves past it
//   api/bdm/n4remota/validaciones/identidad/cliente  BaseRequest -> MessageRecordRequest: the identity, once the
//                                            opening has the ID's face and back and the selfie
//   api/bdm/n4remota/validaciones/direccion  GeoLocationRequest -> BaseResponse: the customer's position
//   api/bdm/n4remota/validaciones/otp/generar  BaseRequest -> RecordIdRequest: the video call's code "sent" to
//                                            the user's phone (smsSentTo)
//   api/bdm/n4remota/validaciones/otp/validar  OtpRequest -> BaseResponse: checks that code
//   api/bdm/n4remota/validaciones/callCenter/horario  BaseRequest -> BaseResponse: advisors take a checked opening
//   api/bdm/n4remota/videollamada/encolamiento/iniciar  AccountRequest -> BaseResponse: queues the user's account
//                                            (cuenta) for the video call; an advisor's call is n4IncomingCall
//   api/bdm/n4remota/videollamada/estatus/activa  ServiceFolioRequest -> VideoCallStatus: that call is on
//   api/bdm/n4remota/videollamada/resultado  BaseRequest -> DeleteMessageRequest: after the call, level 4 (N4)
//   retiros/transfenviocelular/filtrarcuentas  BaseRequest -> AccountsPayload: the new send-money screen's
//                                            destinations, frequent accounts and phones, and the banks
//   api/bdm/clientes/informacionEmpleadoNoSession  ConsultInformationRequest -> ConsultInformationResponse: the
//                                            seed's adviser of that employee number (CreditApiService), no session
//   api/bdm/marketing/asesor/evalua          EvaluateAdvisorRequest -> EvaluateAdvisorResponse: the user's 1-5 stars
// <hub: the vault's scratch card (ScratchActivity SCRATCH_FLOW 1; seed premiosBoveda)>
//   api/bdm/promociones/boveda/validaFolio   PromotionQuery -> VaultDetail: the vault prize of the folio and prize
//                                            type (its EKT user and key), once; else folioValido "false"
// <hub: the roulette savings (SavingsActivity type_product 0)>
//   api/bdm/ahorro/inversiones/cuentas       AccountsAllowedRequest -> AccountsAllowedResponse: the product's
//                                            (tipoInversion) minimum opening amount
//   api/bdm/ahorro/inversiones/consulta/rendimiento  ConsultPerformanceRequest -> ConsultPerformanceResponse: the
//                                            product's rate and GATs (hundredths of a percent), a month's yield
//   api/bdm/ahorro/inversiones/retiro        WithdrawRequest -> WithdrawResponse: after the soft token (montoLimite),
//                                            opens the product (idContrato) with the amount from the origin account
//                                            (instruccion); referencia: the new account, caratula "O" (first) or "C"
//   api/bdm/ahorro/inversiones/alta/datosContrato  ContractDataRequest -> ContractAccountResponse: the opened
//                                            account's contract (nombre: product, actividad: origin@new account)
// <bonus3: the health membership's reminder payment and auto-charge (SaludATuAlcancePaymentsActivity)>
//   saludAlcance/pagoSubsecuente             PaymentRequest -> EmptyMembershipResponse: with the soft token, the
//                                            membership's (folioMembresia) month (montoPago, cents) leaves the account
//   saludAlcance/domiciliaciones/alta        DebitRequest -> DebitRequestPayload: the membership's monthly charge
//                                            (montoFijo) to the account (cuentaOrigenCifrado) until vencimiento
// <rem2: an investment's instruction (ChangeInstructionInvesmentActivity)>
//   api/bdm/ahorro/inversiones/cambio/instruccion  ChangeInstructionInvesmentRequest -> BaseResponse: with the soft
//                                            token (firmaDigital) the investment (cuenta) takes the instruction (clave)
//   api/bdm/clientes/busqueda/domicilioCliente  TokenHeaders -> DomicileResponse: the client's address (seed
//                                            domicilio) with its postal code's town and state
//   (solicitud-cancelacion-reposicion with newcard S: the reposition sent to an address of a known postal code)
//   bdm/clientes/tickets/consultarTickets    TicketsRequest -> ResponseGetTickets: the vouchers of an account's
//                                            movements of an operation type (TicketsActivity)
// <pay2: supermarket payments (SuperMarket; seed puntos.supermercados)>
//   red/compras/comercios/qr/historial       BaseRequest -> CommerceList: the supermarkets, open or not by their hours
//   red/compras/comercios/qr/pago            CommerceQRRequest -> AccountSelection: the user's account pays at an open one
// <pay2: Azteca deposits by reference (DepositAztecaActivity; seed servicios.depositoAzteca)>
//   depositoazteca/referencias/consultar     ReferenceRequest -> ResponseGetReferencia: a contract's institution and the
//                                            reference fields it asks for
//   depositoazteca/referencias/validar       DepositValidateRequest -> DepositValidateResponse: the typed references
//                                            checked against those fields (validaciones)
//   depositoazteca/ejecuta/deposito          DepositRequest -> ExecuteResponse: after the soft token, the amount goes
//                                            from the account to the institution's account
//   api/bdm/codi/mensaje/consultaCobro      ChargeMessageRequest -> ChargeMessagesResponse: the operations of the
//                                            CoDi charge (identificadorMensaje) the user paid, encrypted with the id and
//                                            the registration key (listaOperaciones); signed as the app signs it
//   api/bdm/n4remota/videollamada/sesionActiva  BaseRequest -> BaseResponse: the video call's session is kept
//                                            while an advisor's call to the user's opening is on (n4SessionKept)
// <save3: the roulette game (RouletteActivity), the roulette account's cancellation (CancelRouletteActivity), the vaquitas>
//   api/bdm/ahorro/inversiones/consulta/premios  AwardsRequest -> AwardsResponse: CONSULTAR, the wheel and the
//                                            roulette account's prize (up to 1% of its balance); ASOCIAR pays it in
//   api/bdm/ahorro/inversiones/cancela/ruleta  CancelRouletteRequest -> CancelRouletteResponse: after the soft
//                                            token (llave), the balance moves to ctaRendimientos, the account closes
//   api/bdm/vaquita/v1/consulta              VaquitaLocationRequest -> VaquitaBusquedaResponse: the user's vaquitas
//                                            of the type (seed "vaquitas"), each with the sum of its deposits
//   api/bdm/afore/retiro/efectivo/parcialidades  NssRequest -> RetiroParcialidadResponse: whether the pension
//                                            may ask for an unemployment withdrawal (1) or has one paid (2)
//   (the accounts answer carries the pension's balances, saldosAfore, for a user with seed "afore")
//   api/bdm/credito/solicitudCliente/liberaDispersa  AuthRequestData -> CreditApplicationResult: after the soft
//                                            token, deposits the approved cash credit (seed creditoPorDispersar)
//   api/bdm/credito/restitucion/ofertaRestitucion  ClientRequest -> ConnectionConfig: each credit with a balance
//                                            offered 13 more weeks (its new and promotional instalments)
//   api/bdm/credito/restitucion/surtimientoRestitucion  ConnectionInfo -> ConnectionResult2: applies that extension
// Updating the client's data after "Acerca de ti" (UpdateCreditClient, ObmeVia.creditupdate.UpdateDataApi):
//   api/bdm/getCatalogoSSRN2                 CatalogQueryRequest (tipoCatalogoEnum) -> OperationResult: the
//                                            catalogue in "lista", as apertura/catalogos (OCUPACIONES)
//   api/bdm/credito/catalogos/catalogoCompruebaIngresos  TokenRequest -> RejectionResult: the income proofs
//   api/bdm/credito/catalogos/consultarPorCP  UpdateDataRequest (cp) -> UpdateDataResponse: its neighbourhoods
//   api/bdm/credito/solicitudCliente/catalogoParentescoReferencias  TokenRequest -> RejectionResponse: kinships
//   api/bdm/updcomprobantedom                UpdateDatasRequest -> UpdateDataAck: keeps the address, income and
//                                            two references (each with name and a 10-digit phone) on the user
//   api/bdm/credito/tor/mercado/abierto/informarproducto  TorConfirmRequest -> AppointmentSchedule: the offer
//                                            taken for an adviser to complete (signed with the device's token)
// <fav2> favourite credit cards (seed "frecuentesTDC", numbers kept plain, answered encrypted):
//   retiros/pagotdc/filtracuentas            BaseRequest -> FrequentCardsResponse: the user's saved cards
//   retiros/pagotdc/actualizafrecuente       NotificationRequest -> BaseResponse: renames one, signed with the soft token
//   retiros/pagotdc/eliminafrecuente         FrequentCardRequest -> BaseResponse: forgets one
//   retiros/transferencia/actualizafrecuente AccountNotificationRequest -> BaseResponse: renames a saved account
//                                            (signed with the soft token); eliminafrecuente (AccountIdRequest) forgets it
//   api/bdm/pagoservicios/actualizarFrecuente DeleteServiceRequest -> BaseResponse: renames a saved service
//   bdm/tiempoAire/consulta/frecuentes       AirTimeBaseList -> ListRechargesResponse: recurring top-ups and reminders
//                                            (seed recargasRecurrentes, recordatoriosRecarga)
//   bdm/tiempoAire/eliminar/recarga          DeleteRechargeRequest -> BaseResponse: forgets a recurring top-up;
//                                            eliminar/recordatorio a reminder
//   bdm/tiempoAire/modificar/recarga         UpdateRechargeRequest -> BaseResponse: a recurring top-up's new amount and
//                                            schedule; modificar/recordatorio a reminder's (catalogue tiempoAire.frecuencias)
// <misc2: a window withdrawal's hold released (CashOutCodeActivity; seed retirosVentanilla)>
//   deposito/cobroenvio/liberar/retencion    ReleaseChargeRequest -> ReleaseChargeRequestType: the user's hold with that
//                                            number, code (MTCN) and account released, its amount available in that
//                                            account (ctaAbono) again; else -1410
// <svcfav> api/bdm/pagoservicios/registrarFrecuente  FrequentRequest -> FrequentIdModel: keeps a new saved service
//                                            (emitter, reference, alias) among the user's (seed servicios.frecuentes)
// The calls after the login need its session; without one they answer code -100.
// <login2> the logins of a user whose sign-up is unfinished (seed altaFallida) answer -6047; endSessions(user)
// ends a user's sessions as the bank's back office does.
// <conf3> tarjetasbycuenta also answers the holder's domicilio, as clientes/busqueda/domicilioCliente computes it.
// <social2> api/bdm/bienestar/fotos  DeviceTokenRequest -> ZoomFolioResponse: both sides of the INE of the social
//                                            programme's credit; a query folio from the photos, and liveness next
// <welfare> registering a welfare card (WelfareActivity; seed "tarjetasBienestar"), no session:
//   api/bdm/registro/valida/transferencia    TransferRequest (card, key, birth date) -> PersonInfo: the holder's
//                                            name, birth date and place when the three are the card's
//   api/bdm/security/sendcodetoken           PhoneCodeRequest -> PlainRecord: a code "sent" to the holder's phone
//                                            (smsSentTo)
//   api/bdm/registro/dispositivo             DataRequest (usuario: the phone, telefono: the code) -> AccountInfo:
//                                            the user name the bank gives, the card's account and CLABE (encrypted)
//   api/bdm/registro/consulta/cuenta         AccountRequest (numeroCuenta: the password) -> TokenData: the customer
//                                            with that user name and password and the card's account
package local.bankserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public final class BankServer {

    /** The seed and the payload private key, relative to the project folder. */
    public static final Path DEFAULT_FOLDER = Paths.get("stubs", "local", "bankserver");
    private static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswer = System.nanoTime();

    private final Bank bank;
    private final PayloadCipher cipher;
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> sessionRoutes = new LinkedHashMap<>();
    /** Calls made before a session exists (password recovery and reset). */
    private final Map<String, java.util.function.Function<JsonObject, JsonObject>> openRoutes = new LinkedHashMap<>();
    private HttpServer server;

    /** A server over the seed bank.json and the key payload-key.pk8.b64 of {@code folder}. */
    public BankServer(Path folder) throws IOException {
        this.bank = new Bank(folder.resolve("bank.json"));
        try {
            this.cipher = new PayloadCipher(folder.resolve("payload-key.pk8.b64"));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("payload key", e);
        }
        // cash dollars
        sessionRoutes.put("/api/bdm/serviciosDivisas/validarClienteDivisasCompra", (req, user) -> bank.cashDollarClient(user, "412"));
        sessionRoutes.put("/api/bdm/serviciosDivisas/validarClienteDivisasVenta", (req, user) -> bank.cashDollarClient(user, "413"));
        sessionRoutes.put("/api/bdm/serviciosDivisas/validarCuentaDivisasVenta", (req, user) -> bank.cashDollarRates(user, req));
        sessionRoutes.put("/api/bdm/serviciosDivisas/guardaCotizacion", (req, user) -> bank.saveCashDollarQuote(user, req));
        sessionRoutes.put("/api/bdm/centroMensajes/consultaAvisos", (req, user) -> bank.notices(user));
        sessionRoutes.put("/api/bdm/credito/credimax/disponible", (req, user) -> bank.creditAvailability(user));
        sessionRoutes.put("/api/bdm/parati/consulta/v1", (req, user) -> bank.productStatus(user));
        sessionRoutes.put("/api/bdm/notificaciones/registro", (req, user) -> bank.registerPush(user, req));
        sessionRoutes.put("/api/bdm/campanias/guarda", (req, user) -> bank.saveCampaign(user, req));
        sessionRoutes.put("/retiros/transferencia/filtracuentas",
            (req, user) -> bank.transferAccounts(user, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/retiros/transferencia/agregarFrecuente", (req, user) -> bank.addFrequent(user, req));
        sessionRoutes.put("/saldos/nomina/consultarpendientes", (req, user) -> bank.payrollReceipts(user, req));
        sessionRoutes.put("/retiros/transferencia/consultaTarjeta", (req, user) -> bank.lookupDestination(req));
        sessionRoutes.put("/retiros/transferencia/consultacomision/v2",
            (req, user) -> bank.transferCommission(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/retiros/transferencia/realtimeejecutaenvio/v2",
            (req, user) -> bank.transfer(user, req, Bank.string(req, "tokenCode")));
        // products and message-centre tabs
        sessionRoutes.put("/api/bdm/parati/valida/cliente/v1", (req, user) -> bank.productPermissions(user));
        sessionRoutes.put("/api/bdm/centroMensajes/actualizaEstatus", (req, user) -> bank.updateNoticeStatus(user, req));
        sessionRoutes.put("/api/bdm/configuracion/visualizar-centavos", (req, user) -> bank.showCents(user, req));
        sessionRoutes.put("/api/bdm/consultaCorreos", (req, user) -> bank.emails(user));
        sessionRoutes.put("/api/bdm/security/enviaSMSDisp", (req, user) -> bank.sendDeviceCode(user, req));
        sessionRoutes.put("/api/bdm/validaOtp/cambio/dispositivoNumero", (req, user) -> bank.checkDeviceCode(user, req));
        sessionRoutes.put("/api/bdm/updateDisp", (req, user) -> bank.registerDevice(user, req));
        sessionRoutes.put("/api/bdm/security/reset/validaDatos", (req, user) -> bank.checkPersonalData(user, req));
        sessionRoutes.put("/api/bdm/security/reset/pregunta", (req, user) -> bank.checkPersonalData(user, req));
        openRoutes.put("/api/bdm/security/reset/codigo", bank::resetCode);
        openRoutes.put("/api/bdm/security/pass/consulta/metodo/autenticacion", bank::recoveryMethods);
        openRoutes.put("/api/bdm/security/pass/autentica/correo", bank::recoveryByEmail);
        openRoutes.put("/api/bdm/security/pass/autentica/tarjeta", bank::recoveryByCard);
        sessionRoutes.put("/api/bdm/security/reset/autoriza", (req, user) -> bank.authorizeReset(user, req));
        openRoutes.put("/api/bdm/security/reset/actualizaPass", bank::changePassword);
        // opening an account without a branch
        openRoutes.put("/api/bdm/registro/enviar/codigo/otp", bank::sendSignupCode);
        openRoutes.put("/api/bdm/apertura/ofertas",
            req -> bank.openAccount(req, cipher.openTimed(String.valueOf(Bank.string(req, "thePass")))));
        sessionRoutes.put("/api/bdm/apertura/validaRenapo", (req, user) -> bank.checkIdentity(user));
        sessionRoutes.put("/api/bdm/apertura/guardaditoDigital", (req, user) -> bank.openSavingsAccount(user, req));
        // movements, vouchers and clarifications
        sessionRoutes.put("/saldos/movimientos/consultarmovimientos", (req, user) -> bank.accountMovements(user, req));
        sessionRoutes.put("/saldos/movimientos/consultarmovimientosplus", (req, user) -> bank.accountMovements(user, req));
        sessionRoutes.put("/aclaracion/consulta/historico", (req, user) -> bank.clarificationHistory(user, req));
        sessionRoutes.put("/aclaracion/reactivacion", (req, user) -> bank.reactivateClarification(user, req));
        sessionRoutes.put("/aclaracion/tipificaciones/captacion", (req, user) -> bank.clarificationMotives(user, req));
        sessionRoutes.put("/aclaracion", (req, user) -> bank.newClarification(user, req));
        sessionRoutes.put("/aclaracion/consulta/tipificaciones/deposito", (req, user) -> bank.depositMotives());
        sessionRoutes.put("/aclaracion/deposito", (req, user) -> bank.newDepositClarification(user, req));
        sessionRoutes.put("/saldos/estadosdecuenta/consultaperiodos", (req, user) -> bank.statementPeriods(user, req));
        sessionRoutes.put("/saldos/estadosdecuenta/envioEstadosCta", (req, user) -> bank.sendStatements(user, req));
        // cancel digital banking
        sessionRoutes.put("/api/bdm/security/cancelacion/cancelar", (req, user) -> bank.cancelApp(user, req));
        // savings: envelopes
        sessionRoutes.put("/api/bdm/sobres/consulta/v1", (req, user) -> bank.envelopes(user, req));
        sessionRoutes.put("/api/bdm/sobres/operacion/v1", (req, user) -> bank.envelopeOperation(user, req));
        sessionRoutes.put("/api/bdm/sobres/catalogo/frecuencia/v1", (req, user) -> bank.envelopeFrequencies());
        sessionRoutes.put("/api/bdm/lifeplan/consultar/calificaciones/articulos", (req, user) -> bank.lifePlanRatings(user));
        sessionRoutes.put("/api/bdm/lifeplan/calificar/articulo", (req, user) -> bank.rateLifePlanArticle(user, req));
        // credits and loans
        sessionRoutes.put("/api/bdm/credito/nomina/adelanto/solicitud", (req, user) -> bank.payrollAdvanceOffer(user));
        sessionRoutes.put("/api/bdm/credito/nomina/adelanto/rendirSolicitud",
            (req, user) -> bank.payrollAdvanceSubmit(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/credito/solicitudCliente/estatusFlujoCreditoCliente",
            (req, user) -> bank.personalCreditStatus(user));
        sessionRoutes.put("/api/bdm/credito/cotizador/obtenerCotizador", (req, user) -> bank.personalCreditQuote(user, req));
        sessionRoutes.put("/api/bdm/credito/nomina/generarSolicitudCreditoNominaV2", (req, user) -> bank.payrollCreditOffer(user));
        sessionRoutes.put("/api/bdm/credito/nomina/obtenerPlazosMontosCuotas", (req, user) -> bank.payrollCreditTerms(user, req));
        // scored credit (ADN) and pawn loans
        sessionRoutes.put("/api/bdm/marketing/clienteLenddo/lenddo/insertaMensaje", (req, user) -> bank.adnTrigger(user, req));
        sessionRoutes.put("/api/bdm/marketing/clienteLenddo/lenddo/actualiza", (req, user) -> bank.lenddoApplication(user, req));
        sessionRoutes.put("/api/bdm/prestaprenda/boleta/consulta", (req, user) -> bank.pawnVoucher(user, req));
        sessionRoutes.put("/api/bdm/prestaprenda/boleta/detalle", (req, user) -> bank.pawnTicketDetail(user, req));
        openRoutes.put("/api/bdm/creditopalabra/validateBenefIn", bank::validateBeneficiary);
        // bonus, insurance, membership and polls
        sessionRoutes.put("/marketing/encuesta/guardar/respuestas", (req, user) -> bank.savePollAnswers(user, req));
        sessionRoutes.put("/api/bdm/credito/promociones/getDisponibles", (req, user) -> bank.availableRewards(user));
        sessionRoutes.put("/api/bdm/credito/promociones/canjeaBonnus", (req, user) -> bank.redeemReward(user, req));
        sessionRoutes.put("/api/bdm/noligados/obtenOferta",
            (req, user) -> bank.insuranceOffer(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/noligados/generaEmision",
            (req, user) -> bank.insuranceIssuance(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/videobanking/callCenter/horario", (req, user) -> bank.videoBankingSchedule(user));
        sessionRoutes.put("/api/bdm/socioplus/valida/apertura/v1", (req, user) -> bank.plusOpeningTerms(user));
        sessionRoutes.put("/api/bdm/noligados/muestraProgreso",
            (req, user) -> bank.insuredProgress(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/noligados/actualizaProgreso",
            (req, user) -> bank.saveInsuredProgress(user, req, Bank.string(req, "tokenCode")));
        openRoutes.put("/api/bdm/apertura/catalogos", bank::formCatalogue);
        openRoutes.put("/api/bdm/apertura/codigoPostal/forzado", bank::postalCode);
        sessionRoutes.put("/saludAlcance/pagarMembresia",
            (req, user) -> bank.payHealthMembership(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/socioplus/calcula/importe/v1", (req, user) -> bank.plusAmount(req));
        sessionRoutes.put("/api/bdm/socioplus/consulta/parentescos/v1", (req, user) -> bank.plusRelationships());
        sessionRoutes.put("/api/bdm/socioplus/apertura/v1",
            (req, user) -> bank.plusOpening(user, req, Bank.string(req, "tokenCode")));
        // card requests (TOR/TAZ): the card's NIP
        sessionRoutes.put("/api/bdm/configuracion/tarjeta/consultarNIP",
            (req, user) -> bank.consultNip(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/credito/tor/mercado/abierto/consultar/montosyplazos",
            (req, user) -> bank.cardOffer(user, req));
        sessionRoutes.put("/api/bdm/credito/tor/mercado/abierto/generar/fincado",
            (req, user) -> bank.requestCard(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/altaClienteConsolidado", (req, user) -> bank.registerTazClient(user));
        sessionRoutes.put("/api/bdm/credito/solicitud/tarjeta/oro/crear/solicitud",
            (req, user) -> bank.openCardApplication(user));
        sessionRoutes.put("/api/bdm/credito/solicitud/tarjeta/oro/generar/fincado",
            (req, user) -> bank.grantPreapprovedCard(user, req));
        sessionRoutes.put("/api/bdm/credito/tor/convivencia/fichas/producto", (req, user) -> bank.coexistenceSheet(user));
        sessionRoutes.put("/api/bdm/credito/solicitud/tarjeta/oro/generar/solicitud/tor/convivencia",
            (req, user) -> bank.coexistenceOffer(user));
        sessionRoutes.put("/api/bdm/credito/tor/convivencia/generar/fincado",
            (req, user) -> bank.grantCoexistenceCard(user, req));
        sessionRoutes.put("/centro/mensajes/eliminar/mensaje/cliente", (req, user) -> bank.deleteNotice(user, req));
        sessionRoutes.put("/api/bdm/credito/tdc/lineadecredito/consultar/montosycdp",
            (req, user) -> bank.creditLineOptions(user, req));
        sessionRoutes.put("/api/bdm/credito/tdc/lineadecredito/actualizar/montosycdp",
            (req, user) -> bank.updateCreditLine(user, req));
        // CoDi registration
        sessionRoutes.put("/api/bdm/codi/registro/inicial", (req, user) -> bank.codiRegisterInitial(user, req));
        sessionRoutes.put("/api/bdm/codi/registro/subsecuente", (req, user) -> bank.codiRegisterSubsequent(user, req));
        sessionRoutes.put("/api/bdm/codi/operacion/pago/spei",
            (req, user) -> bank.codiPay(user, Bank.string(req, "tokenCode"), req));
        sessionRoutes.put("/api/bdm/codi/validacionCuenta-registroOmision", (req, user) -> bank.codiValidateAccount(user, req));
        // payments
        sessionRoutes.put("/api/bdm/pagoServicios/consultarEmisores", (req, user) -> bank.serviceCatalog(user));
        sessionRoutes.put("/api/bdm/pagoServicios/validar/referencia", (req, user) -> bank.validateServiceReference(req));
        sessionRoutes.put("/api/bdm/pagoServicio/realizaPago",
            (req, user) -> bank.payService(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/pagoServicios/consultarComprobante", (req, user) -> bank.serviceReceipts(user));
        sessionRoutes.put("/api/bdm/pagoServicios/descargarComprobante", (req, user) -> bank.sendServiceReceipt(user, req));
        sessionRoutes.put("/bdm/tiempoAire/consulta/companias", (req, user) -> bank.airtimeCompanies(user, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/bdm/tiempoAire/consulta/companiasCuenta", (req, user) -> bank.airtimeCompanies(user, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/bdm/tiempoAire/consulta/frecuencias", (req, user) -> bank.airtimeFrequencies());
        sessionRoutes.put("/bdm/tiempoAire/recarga",
            (req, user) -> bank.airtimeRecharge(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/credito/consulta/detallePedido", (req, user) -> bank.ownCredits(user));
        sessionRoutes.put("/api/bdm/credito/cobranza/pagoAbonoLinea",
            (req, user) -> bank.payOwnCredit(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/credito/frecuentes/consultaFrecuentes", (req, user) -> bank.savedCredits(user));
        sessionRoutes.put("/api/bdm/credito/abono/consultaPagosCu", (req, user) -> bank.creditOfClient(req));
        sessionRoutes.put("/api/bdm/credito/abono/pagoAbonoLinea",
            (req, user) -> bank.payClientCredit(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/retiros/pagotdc/consultacomision", (req, user) -> bank.cardCommission(req));
        sessionRoutes.put("/retiros/pagotdc/ejecutapago", (req, user) -> bank.payCard(user, req, Bank.string(req, "tokenCode")));
        // payments: direct debit
        sessionRoutes.put("/api/bdm/domiciliacion/cuentasAptasDomiciliacion", (req, user) -> bank.directDebitAccounts(user));
        sessionRoutes.put("/api/bdm/domiciliacion/altaDomiciliacionCredimax",
            (req, user) -> bank.registerCredimaxDebit(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/domiciliacion/consultaDomiciliacionCredimax", (req, user) -> bank.credimaxDebitStatus(user));
        sessionRoutes.put("/api/bdm/abonarTiempoAire/recargarfonyou", (req, user) -> bank.fonYouRecharge(user, req));
        sessionRoutes.put("/api/bdm/domiciliacion/altaDomiciliacionTDC", (req, user) -> bank.registerCardDebit(user, req));
        sessionRoutes.put("/api/bdm/domiciliacion/consultarPromoDPA", (req, user) -> bank.collectionCampaign(user));
        sessionRoutes.put("/pagodeservicios/totalplay/domiciliaciones/alta",
            (req, user) -> bank.registerServiceDebit(user, req, Bank.string(req, "tokenCode")));
        // remittances, cash withdrawal and ATMs
        sessionRoutes.put("/localizador/sucursales/posicion/cliente", (req, user) -> bank.nearbyPlaces(req));
        sessionRoutes.put("/retiros/retiroatm/retiro", (req, user) -> bank.atmWithdrawal(user, req));
        sessionRoutes.put("/retiros/enviaotropais/consultarcuentas", (req, user) -> bank.remittanceCatalogs(user));
        sessionRoutes.put("/retiros/enviaotropais/cotizar", (req, user) -> bank.remittanceQuote(req));
        sessionRoutes.put("/deposito/cobroenvio/consultamtcn", (req, user) -> bank.remittanceByMtcn(req));
        sessionRoutes.put("/deposito/cobroenvio/cobrarenvio", (req, user) -> bank.collectRemittance(user, req));
        sessionRoutes.put("/regex/validate/mtcn/getRegex", (req, user) -> bank.mtcnPatterns());
        // the online store's login (its other calls: storeHandle)
        openRoutes.put("/api/bdm/ekt/doLoginV2Ekt", bank::storeLogin);
        sessionRoutes.put("/api/bdm/credito/consumo/v2/fincadoEKT", (req, user) -> bank.storeOrder(user, req));
        // unlock of a user the bank blocked, with the session the device kept
        sessionRoutes.put("/api/bdm/security/desbloqueo/autentica",
            (req, user) -> bank.unlockUser(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/security/desbloqueo/valida", (req, user) -> bank.unlockUserBySelfie(user, req));
        sessionRoutes.put("/api/bdm/security/bloqueoSoft/consulta", (req, user) -> bank.softLockStatus(user));
        sessionRoutes.put("/api/bdm/security/bloqueoSoft/autentica/fotografia", (req, user) -> bank.softUnlockByPhoto(user, req));
        sessionRoutes.put("/api/bdm/zoom/verificaRostroVivo/liveness", (req, user) -> bank.livenessCheck(user, req));
        sessionRoutes.put("/api/bdm/security/RecogFac/valida/fotoCliente", (req, user) -> bank.faceRecognition(user, req));
        // card and account configuration
        sessionRoutes.put("/api/bdm/configuracion/consultar/tarjetasbycuenta", (req, user) -> bank.cardsOfAccount(user, req));
        sessionRoutes.put("/api/bdm/configuracion/tarjeta/limites",
            (req, user) -> bank.switchCard(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/configuracion/tokenizacion/cvv/dinamico",
            (req, user) -> bank.dynamicCvv(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/ahorro/qr/tarjeta", (req, user) -> bank.cardQr(user, req));
        sessionRoutes.put("/api/bdm/configuracion/activar/tarjeta",
            (req, user) -> bank.activateCard(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/configuracion/cuenta/beneficiarios", (req, user) -> bank.accountBeneficiaries(user, req));
        sessionRoutes.put("/api/bdm/consulta/documentos/pdf", (req, user) -> bank.accountContracts(user, req));
        // profile and settings
        sessionRoutes.put("/api/bdm/enviaCorreoVerificacion", (req, user) -> bank.changeEmail(user, req));
        sessionRoutes.put("/api/bdm/configuracion/flujo/configurar", (req, user) -> bank.saveFlow(user, req));
        sessionRoutes.put("/api/bdm/configuracion/flujo/consulta/orden", (req, user) -> bank.flow(user, req));
        sessionRoutes.put("/api/bdm/configuracion/cuentas/ocultar-mostrar-listar", (req, user) -> bank.hiddenAccounts(user, req));
        sessionRoutes.put("/api/bdm/apertura/asesor", (req, user) -> bank.adviser(user, req));
        sessionRoutes.put("/retiros/enviaotropais/ejecutarenvio", (req, user) -> bank.remittanceSend(user, req));
        // the credit card "Tarjeta Azteca"
        sessionRoutes.put("/api/bdm/credito/taz/cargosPeriodo", (req, user) -> bank.tazPeriodCharges(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/abonosPeriodo", (req, user) -> bank.tazPeriodPayments(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/consultarComprasLDC", (req, user) -> bank.tazPurchases(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/consultaPedidoConsolidado", (req, user) -> bank.tazConsolidatedOrder(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/estadoCuenta", (req, user) -> bank.tazPeriodCharges(user, req));
        sessionRoutes.put("/api/bdm/configuracion/tarjeta/aplicar",
            (req, user) -> bank.tazApplyLimits(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/retiros/enviobeneficiario/filtracuentas", (req, user) -> bank.nationalRecipients(user));
        sessionRoutes.put("/retiros/enviobeneficiario/consultacotizacion", (req, user) -> bank.nationalQuote(req));
        sessionRoutes.put("/retiros/enviobeneficiario/ejecutaenvio", (req, user) -> bank.nationalSend(user, req));
        sessionRoutes.put("/deposito/cobroenvio/actualizarvigencian2", (req, user) -> bank.updateIdentification(user, req));
        sessionRoutes.put("/deposito/cobroenvio/validaractualizarINE", (req, user) -> bank.confirmVoterId(user, req));
        sessionRoutes.put("/deposito/cobroenvio/consultarpromociones", (req, user) -> bank.remittancePromotions(user, req));
        sessionRoutes.put("/deposito/cobroenvio/pagarpromocion", (req, user) -> bank.payRemittancePromotion(user, req));
        // send money to a phone
        sessionRoutes.put("/retiros/enviocelular/filtracuentas", (req, user) -> bank.phoneFrequents(user));
        sessionRoutes.put("/retiros/enviocelular/consultacelular", (req, user) -> bank.phoneHolder(req));
        sessionRoutes.put("/retiros/enviocelular/guardarFrecuente", (req, user) -> bank.addPhoneFrequent(user, req));
        sessionRoutes.put("/retiros/enviocelular/actualizafrecuente", (req, user) -> bank.updatePhoneFrequent(user, req));
        sessionRoutes.put("/retiros/enviocelular/eliminafrecuente", (req, user) -> bank.deletePhoneFrequent(user, req));
        // payroll portability
        sessionRoutes.put("/api/bdm/portabilidad/nomina/cuentas", (req, user) -> bank.payrollAccounts(user));
        sessionRoutes.put("/api/bdm/portabilidad/cuentas", (req, user) -> bank.portabilityAccounts(user));
        sessionRoutes.put("/api/bdm/portabilidad/nomina/solicitud", (req, user) -> bank.payrollPortability(user, req));
        // payment orders
        sessionRoutes.put("/retiros/orden/pago/consultar", (req, user) -> bank.consultPaymentOrder(req));
        sessionRoutes.put("/retiros/orden/pago/retirar", (req, user) -> bank.receivePaymentOrder(user, req));
        // payment plans of an overdue credit
        sessionRoutes.put("/api/bdm/opcionesPagoCredito/getAlternativaPago", (req, user) -> bank.paymentPlans(user));
        sessionRoutes.put("/api/bdm/opcionesPagoCredito/saveAlternativaPago", (req, user) -> bank.savePaymentPlan(user, req));
        // "hold me" plan of a credit
        sessionRoutes.put("/api/bdm/renovacion/aguantame/resumen", (req, user) -> bank.holdMeSummary(user));
        sessionRoutes.put("/api/bdm/credito/cotizador/obtenerCatEspecifico", (req, user) -> bank.holdMeCat(req));
        sessionRoutes.put("/api/bdm/renovacion/aguantame/guardar", (req, user) -> bank.saveHoldMe(user, req));
        // savings and credits
        sessionRoutes.put("/api/bdm/ahorro/inversiones/catalogo", (req, user) -> bank.reinvestmentCatalog());
        sessionRoutes.put("/api/bdm/ahorro/inversiones/cambio/reinversion", (req, user) -> bank.changeReinvestment(user, req));
        sessionRoutes.put("/api/bdm/ahorro/inversiones/cancela", (req, user) -> bank.cancelInvestment(user, req));
        sessionRoutes.put("/api/bdm/ahorroplus/cancela/cajaAhorro", (req, user) -> bank.savingsBoxGoal(user, req));
        sessionRoutes.put("/api/bdm/ahorroplus/consulta/montoPeriodo", (req, user) -> bank.savingsBoxPeriodAmount(user, req));
        sessionRoutes.put("/api/bdm/ahorroplus/guarda/cajaAhorro", (req, user) -> bank.saveSavingsBoxGoal(user, req));
        sessionRoutes.put("/api/bdm/credito/divertour/ofertaViajes", (req, user) -> bank.travelPackages(req));
        sessionRoutes.put("/api/bdm/credito/divertour/creditoPaquete", (req, user) -> bank.travelPackageCredit(user, req));
        // voluntary pension contributions
        sessionRoutes.put("/api/bdm/validaciones/validar", (req, user) -> bank.lastAforeContribution(user, req));
        sessionRoutes.put("/api/bdm/validaciones/identidad", (req, user) -> bank.aforeContribution(user, req));
        // PayPal card enrolment
        sessionRoutes.put("/api/bdm/paypal/tarjetas/validas", (req, user) -> bank.paypalValidCards(user));
        sessionRoutes.put("/api/bdm/paypal/tarjetas/ligue", (req, user) -> bank.paypalEnrollCards(user, req));
        sessionRoutes.put("/api/bdm/paypal/tarjetas/finaliza/ligue", (req, user) -> bank.paypalFinishEnrollment(user));
        // Guardadito Go
        sessionRoutes.put("/api/bdm/serviciosDivisas/parametriaTipoCambio", (req, user) -> bank.dollarRates());
        sessionRoutes.put("/api/bdm/fiarplus/operacion/v1", (req, user) -> bank.dollarOperation(user, req));
        // deferring Tarjeta Azteca purchases
        sessionRoutes.put("/api/bdm/credito/taz/consultaPedidosADiferirTAZ", (req, user) -> bank.tazDeferrablePurchases(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/consultaPlazoTaz", (req, user) -> bank.tazDeferTerms(req));
        sessionRoutes.put("/api/bdm/credito/taz/consultaCotizacionTaz", (req, user) -> bank.tazDeferQuote(req));
        sessionRoutes.put("/api/bdm/credito/taz/fincadoPedidosDiferidos", (req, user) -> bank.tazDefer(user, req));
        sessionRoutes.put("/api/bdm/credito/solicitudCliente/catalogoDestinoCre", (req, user) -> bank.personalCreditDestinations(req));
        sessionRoutes.put("/api/bdm/credito/solicitudCliente/informarProducto", (req, user) -> bank.personalCreditRequest(user, req));
        sessionRoutes.put("/api/bdm/credito/validacionInicial", (req, user) -> bank.initialValidation(user));
        sessionRoutes.put("/api/bdm/credito/cotizadorcreditrun", (req, user) -> bank.renewalQuote(user, req));
        sessionRoutes.put("/api/bdm/credito/renovacion/informaRenovacion", (req, user) -> bank.renewCredit(user, req));
        // pension unemployment withdrawal, money requests to contacts, shortcuts
        sessionRoutes.put("/api/bdm/afore/retiro/tramite/validaParcialesRetiro",
            (req, user) -> bank.pensionValidate(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/afore/retiro/tramite/consultaDiagnostico",
            (req, user) -> bank.pensionDiagnosis(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/api/bdm/afore/retiro/tramite/guardaRetiros",
            (req, user) -> bank.pensionWithdraw(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/retiros/enviocelular/consultacelulares", (req, user) -> bank.phonesWithoutUser(req));
        sessionRoutes.put("/retiros/enviocelular/solicitardinero", (req, user) -> bank.requestMoney(user, req));
        sessionRoutes.put("/retiros/operaciones/consulta/frecuentes", (req, user) -> bank.frequentsAndShortcuts(user));
        sessionRoutes.put("/retiros/operaciones/guardar/shortcut", (req, user) -> bank.saveShortcut(user, req));
        sessionRoutes.put("/retiros/operaciones/eliminar/shortcut", (req, user) -> bank.deleteShortcut(user, req));
        // <taz: the credit card's orders>
        sessionRoutes.put("/api/bdm/credito/taz/misPedidos", (req, user) -> bank.tazOrders(user, req));
        // consumer credit
        sessionRoutes.put("/api/bdm/credito/consumo/consultaProductos",
            (req, user) -> bank.consumerProducts(user, url() + "elektra-digital/imagenes/"));
        sessionRoutes.put("/api/bdm/credito/visitaJVC/consultaDisponibilidadJVCNOC", (req, user) -> bank.visitAvailability());
        sessionRoutes.put("/api/bdm/credito/visitaJVC/agendarVisita", (req, user) -> bank.scheduleVisit(req));
        // bonus, health membership's page and games (bonus)
        sessionRoutes.put("/api/bdm/credito/taz/consultaTipoBonificacion", (req, user) -> bank.tazBonusTypes(user, req));
        sessionRoutes.put("/api/bdm/credito/taz/conciliacionGuardaditoTaz", (req, user) -> bank.payTazBonus(user, req));
        sessionRoutes.put("/saludAlcance/obtenerCliente", (req, user) -> bank.healthClient(user));
        sessionRoutes.put("/consulta/juegos/jugador", (req, user) -> bank.gamePlayer(user));
        sessionRoutes.put("/api/bdm/credito/promociones/premio", (req, user) -> bank.scratchPrize(user, req));
        sessionRoutes.put("/api/bdm/credito/promociones/redimirPremio", (req, user) -> bank.redeemScratchPrize(user, req));
        // <onboarding>
        openRoutes.put("/api/bdm/registro/alta/cliente/existente", bank::signupAddress);
        // CoDi settings
        sessionRoutes.put("/api/bdm/codi/registro/bajaDispositivo", (req, user) -> bank.codiUnregister(user, req));
        // <conf>: the savings box's beneficiaries
        sessionRoutes.put("/api/bdm/ahorroplus/consulta/cajaAhorro/beneficiarios", (req, user) -> bank.savingsBoxBeneficiaries(user));
        sessionRoutes.put("/api/bdm/ahorroplus/guarda/beneficiarios", (req, user) -> bank.saveSavingsBoxBeneficiaries(user, req));
        // <save>: savings dreams
        sessionRoutes.put("/api/bdm/alcancia/v1/deseos/busquedas", (req, user) -> bank.dreamSearch(user, req));
        // <onboarding 2: the new customer's folio>
        openRoutes.put("/api/bdm/extraccion/ine/generaFolio", bank::signupFolio);
        openRoutes.put("/api/bdm/extraccion/ine/consultaFolio/status", bank::signupFolioStatus);
        // <taz2: cash-dollar quotes as movements>
        sessionRoutes.put("/api/bdm/serviciosDivisas/consultaHistorial", (req, user) -> bank.cashDollarHistory(user, "412"));
        sessionRoutes.put("/api/bdm/serviciosDivisas/consultaHistorialVenta", (req, user) -> bank.cashDollarHistory(user, "413"));
        // <taz2: cash from a credit card>
        sessionRoutes.put("/api/bdm/credito/disposicion/efectivo/consulta/deposito/maximo/tdc", (req, user) -> bank.cashProvisionLimits(user, req));
        sessionRoutes.put("/api/bdm/credito/disposicion/efectivo/consulta/montos/saldo/dispuesto", (req, user) -> bank.cashProvisionCommission(user, req));
        sessionRoutes.put("/api/bdm/credito/disposicion/efectivo/transferencia/efectivo/tdc", (req, user) -> bank.executeCashProvision(user, req));
        // <credit2: updating the client's data for the personal credit, card replacement>
        sessionRoutes.put("/api/bdm/validacionRenapo", (req, user) -> bank.checkIdentity(user));
        sessionRoutes.put("/api/bdm/datosBasicos", (req, user) -> bank.creditMatches(user, req));
        sessionRoutes.put("/api/bdm/validadatosine", (req, user) -> bank.checkVoterId(user, req));
        sessionRoutes.put("/api/bdm/configuracion/tarjeta/solicitud-cancelacion-reposicion",
            (req, user) -> bank.replaceCard(user, req, Bank.string(req, "tokenCode")));
        // <n4remote: remote level-4 opening by video call>
        sessionRoutes.put("/api/bdm/n4remota/videollamada/originacion", (req, user) -> bank.n4Origination(user, req));
        sessionRoutes.put("/api/bdm/n4remota/videollamada/paginador", (req, user) -> bank.n4Step(user));
        sessionRoutes.put("/api/bdm/n4remota/documento/agregar", (req, user) -> bank.n4AddDocument(user, req));
        sessionRoutes.put("/api/bdm/n4remota/validaciones/identidad/cliente", (req, user) -> bank.n4ValidateIdentity(user));
        sessionRoutes.put("/api/bdm/n4remota/validaciones/direccion", (req, user) -> bank.n4ValidateAddress(user, req));
        sessionRoutes.put("/api/bdm/n4remota/validaciones/otp/generar", (req, user) -> bank.n4SendCode(user));
        sessionRoutes.put("/api/bdm/n4remota/validaciones/otp/validar", (req, user) -> bank.n4CheckCode(user, req));
        sessionRoutes.put("/api/bdm/n4remota/validaciones/callCenter/horario", (req, user) -> bank.n4CallCenter(user));
        sessionRoutes.put("/api/bdm/n4remota/videollamada/encolamiento/iniciar", (req, user) -> bank.n4Queue(user, req));
        sessionRoutes.put("/api/bdm/n4remota/videollamada/estatus/activa", (req, user) -> bank.n4CallStatus(user, req));
        sessionRoutes.put("/api/bdm/n4remota/videollamada/resultado", (req, user) -> bank.n4Result(user));
        // <new send money>
        sessionRoutes.put("/retiros/transfenviocelular/filtrarcuentas",
            (req, user) -> bank.sendDestinations(user, Bank.string(req, "tokenCode")));
        // <help: the adviser rated from his push>
        openRoutes.put("/api/bdm/clientes/informacionEmpleadoNoSession", bank::adviserInformation);
        sessionRoutes.put("/api/bdm/marketing/asesor/evalua", (req, user) -> bank.evaluateAdviser(user, req));
        // <hub: the vault's scratch card>
        sessionRoutes.put("/api/bdm/promociones/boveda/validaFolio", (req, user) -> bank.vaultPrize(user, req));
        // <hub: the roulette savings>
        sessionRoutes.put("/api/bdm/ahorro/inversiones/cuentas", (req, user) -> bank.savingsMinimum(req));
        sessionRoutes.put("/api/bdm/ahorro/inversiones/consulta/rendimiento", (req, user) -> bank.savingsPerformance(req));
        sessionRoutes.put("/api/bdm/ahorro/inversiones/retiro", (req, user) -> bank.openSavings(user, req));
        sessionRoutes.put("/api/bdm/ahorro/inversiones/alta/datosContrato", (req, user) -> bank.savingsContract(user, req));
        // <bonus3: the health membership's reminder payment and auto-charge>
        sessionRoutes.put("/saludAlcance/pagoSubsecuente", (req, user) -> bank.payMembershipMonth(user, req, Bank.string(req, "tokenCode")));
        sessionRoutes.put("/saludAlcance/domiciliaciones/alta", (req, user) -> bank.membershipAutoCharge(user, req, Bank.string(req, "tokenCode")));
        // <rem2: an investment's instruction>
        sessionRoutes.put("/api/bdm/ahorro/inversiones/cambio/instruccion", (req, user) -> bank.changeInstruction(user, req));
        // <mov2: card replacement's reposition to the client's address, an account's vouchers>
        sessionRoutes.put("/api/bdm/clientes/busqueda/domicilioCliente", (req, user) -> bank.customerAddress(user));
        sessionRoutes.put("/bdm/clientes/tickets/consultarTickets", (req, user) -> bank.accountTickets(user, req));
        // <pay2: supermarket payments>
        sessionRoutes.put("/red/compras/comercios/qr/historial", (req, user) -> bank.supermarkets());
        sessionRoutes.put("/red/compras/comercios/qr/pago", (req, user) -> bank.supermarketPayment(user, req));
        // <pay2: Azteca deposits by reference>
        sessionRoutes.put("/depositoazteca/referencias/consultar", (req, user) -> bank.depositReference(req));
        sessionRoutes.put("/depositoazteca/referencias/validar", (req, user) -> bank.depositValidate(req));
        sessionRoutes.put("/depositoazteca/ejecuta/deposito", (req, user) -> bank.depositExecute(user, req));
        // <codi2: CoDi charge messages>
        sessionRoutes.put("/api/bdm/codi/mensaje/consultaCobro", (req, user) -> bank.codiChargeOperations(user, req));
        // <svc2: the remote opening's call session kept alive (ConservarSesionService)>
        sessionRoutes.put("/api/bdm/n4remota/videollamada/sesionActiva", (req, user) -> bank.n4KeepSession(user));
        // <save3: the roulette game, its cancellation, the vaquitas>
        sessionRoutes.put("/api/bdm/ahorro/inversiones/consulta/premios", (req, user) -> bank.roulettePrize(user, req));
        sessionRoutes.put("/api/bdm/ahorro/inversiones/cancela/ruleta", (req, user) -> bank.cancelRoulette(user, req));
        sessionRoutes.put("/api/bdm/vaquita/v1/consulta", (req, user) -> bank.vaquitas(user, req));
        sessionRoutes.put("/api/bdm/afore/retiro/efectivo/parcialidades", (req, user) -> bank.pensionPartials(user, req));
        // <credit4: the approved cash credit's disbursement>
        sessionRoutes.put("/api/bdm/credito/solicitudCliente/liberaDispersa", (req, user) -> bank.releaseApprovedCredit(user, req));
        sessionRoutes.put("/api/bdm/credito/restitucion/ofertaRestitucion", (req, user) -> bank.extensionOffers(user));
        sessionRoutes.put("/api/bdm/credito/restitucion/surtimientoRestitucion", (req, user) -> bank.applyExtension(user, req));
        // <send3: updating the client's data after "Acerca de ti">
        sessionRoutes.put("/api/bdm/getCatalogoSSRN2", (req, user) -> bank.formCatalogue(Bank.query("catalogo", req.get("tipoCatalogoEnum").getAsString())));
        sessionRoutes.put("/api/bdm/credito/catalogos/catalogoCompruebaIngresos", (req, user) -> bank.incomeProofs());
        sessionRoutes.put("/api/bdm/credito/catalogos/consultarPorCP", (req, user) -> bank.creditPostalCode(req));
        sessionRoutes.put("/api/bdm/credito/solicitudCliente/catalogoParentescoReferencias", (req, user) -> bank.kinships());
        sessionRoutes.put("/api/bdm/updcomprobantedom", (req, user) -> bank.updateClientData(user, req));
        // <tor2: the open-market card request an adviser completes>
        sessionRoutes.put("/api/bdm/credito/tor/mercado/abierto/informarproducto", (req, user) -> bank.informMarketCard(user, req));
        // <fav2: favourite credit cards>
        sessionRoutes.put("/retiros/pagotdc/filtracuentas", (req, user) -> bank.cardFrequents(user));
        sessionRoutes.put("/retiros/pagotdc/actualizafrecuente", (req, user) -> bank.renameCardFrequent(user, req));
        sessionRoutes.put("/retiros/pagotdc/eliminafrecuente", (req, user) -> bank.deleteCardFrequent(user, req));
        sessionRoutes.put("/retiros/transferencia/actualizafrecuente", (req, user) -> bank.renameAccountFrequent(user, req));
        sessionRoutes.put("/retiros/transferencia/eliminafrecuente", (req, user) -> bank.deleteAccountFrequent(user, req));
        sessionRoutes.put("/api/bdm/pagoservicios/actualizarFrecuente", (req, user) -> bank.renameServiceFrequent(user, req));
        sessionRoutes.put("/bdm/tiempoAire/consulta/frecuentes", (req, user) -> bank.savedRecharges(user));
        sessionRoutes.put("/bdm/tiempoAire/eliminar/recarga", (req, user) -> bank.deleteSavedRecharge(user, "recargasRecurrentes", req));
        sessionRoutes.put("/bdm/tiempoAire/eliminar/recordatorio", (req, user) -> bank.deleteSavedRecharge(user, "recordatoriosRecarga", req));
        sessionRoutes.put("/bdm/tiempoAire/modificar/recarga", (req, user) -> bank.updateSavedRecharge(user, "recargasRecurrentes", req));
        sessionRoutes.put("/bdm/tiempoAire/modificar/recordatorio", (req, user) -> bank.updateSavedRecharge(user, "recordatoriosRecarga", req));
        // <misc2: a window withdrawal's hold released>
        sessionRoutes.put("/deposito/cobroenvio/liberar/retencion", (req, user) -> bank.releaseWithdrawalHold(user, req));
        // <svcfav: a saved service added from the favourites hub>
        sessionRoutes.put("/api/bdm/pagoservicios/registrarFrecuente", (req, user) -> bank.registerServiceFrequent(user, req));
        // <social2: the social programme's INE photos>
        openRoutes.put("/api/bdm/bienestar/fotos", bank::socialProgramPhotos);
        // <welfare: registering a welfare card>
        openRoutes.put("/api/bdm/registro/valida/transferencia", bank::checkWelfareCard);
        openRoutes.put("/api/bdm/security/sendcodetoken", bank::sendWelfareCode);
        openRoutes.put("/api/bdm/registro/dispositivo", bank::registerWelfareDevice);
        openRoutes.put("/api/bdm/registro/consulta/cuenta", bank::createWelfareCustomer);
    }

    /** A server over the seed in stubs/local/bankserver (the folder may be moved with -Dbankserver.dir). */
    public BankServer() throws IOException {
        this(Paths.get(System.getProperty("bankserver.dir", DEFAULT_FOLDER.toString())));
    }

    /** Starts serving on a free port of the loopback address. */
    public synchronized BankServer start() throws IOException {
        return start(0);
    }

    public synchronized BankServer start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            BUSY.incrementAndGet();
            try {
                handle(exchange);
            } finally {
                lastAnswer = System.nanoTime();
                BUSY.decrementAndGet();
            }
        });
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Whether no request is being answered, nor was within the last [millis] ms (tests wait for it). */
    public static boolean quietFor(long millis) {
        return BUSY.get() == 0 && System.nanoTime() - lastAnswer > millis * 1_000_000L;
    }

    /** The base URL to store as the "base_url" setting, ending in '/'. */
    public synchronized String url() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.indexOf(':') >= 0) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/oauth2/") || path.startsWith("/comercio-web/") || path.startsWith("/elektra-digital/")
                    || path.startsWith("/cobranza_credito/")) {
                storeHandle(exchange, path);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null, null);
                return;
            }
            JsonObject request;
            try {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                request = JsonParser.parseString(cipher.openRequest(body)).getAsJsonObject();
            } catch (RuntimeException | java.security.GeneralSecurityException e) {
                send(exchange, 400, null, null);
                return;
            }
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");

            if (path.equals("/api/bdm/security/dologinSaldosV2") || path.equals("/api/bdm/security/dologin")) {
                Bank.LoginOutcome outcome = bank.login(request, path.endsWith("V2"));
                String setCookie = outcome.session == null ? null
                    : "JSESSIONID=" + outcome.session.cookie + "; Path=/; HttpOnly";
                send(exchange, 200, outcome.answer, setCookie);
                return;
            }
            if (path.equals("/api/bdm/token/semilla")) {
                String user = bank.userOf(request, cookieHeader);
                send(exchange, 200, user == null ? bank.sessionExpired()
                    : bank.tokenSeed(user, bank.tokenOf(request, cookieHeader)), null);
                return;
            }
            if (path.startsWith("/api/bdm/security/inactividad/")) {
                Bank.LoginOutcome outcome = bank.inactivityUnlock(path, request, cookieHeader);
                send(exchange, outcome.answer == null ? 404 : 200, outcome.answer, outcome.session == null ? null
                    : "JSESSIONID=" + outcome.session.cookie + "; Path=/; HttpOnly");
                return;
            }
            if (openRoutes.containsKey(path)) {
                send(exchange, 200, openRoutes.get(path).apply(request), null);
                return;
            }
            BiFunction<JsonObject, String, JsonObject> route = sessionRoutes.get(path);
            if (route == null) {
                send(exchange, 404, null, null);
                return;
            }
            String user = bank.userOf(request, cookieHeader);
            if (user == null) {
                send(exchange, 200, bank.sessionExpired(), null);
                return;
            }
            JsonObject answer = route.apply(request, user);
            answer.addProperty("tokenCode", bank.tokenOf(request, cookieHeader));
            send(exchange, answer.has("_httpStatus") ? answer.remove("_httpStatus").getAsInt() : 200, answer, null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer, String setCookie)
            throws IOException {
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The online store's calls: plain JSON, with a token of oauth2/v1/token. */
    private void storeHandle(HttpExchange exchange, String path) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (path.equals("/oauth2/v1/token")) {
            JsonObject token = bank.storeToken(authorization, body);
            send(exchange, token == null ? 401 : 200, token, null);
            return;
        }
        if (!bank.storeAuthorized(authorization)) {
            JsonObject expired = new JsonObject();
            expired.addProperty("codigo", "API.JWT-5300");
            expired.addProperty("mensaje", "Token expirado");
            send(exchange, 401, expired, null);
            return;
        }
        String[] part = path.split("/");
        JsonObject answer = null;
        String method = exchange.getRequestMethod();
        if (path.matches("/elektra-digital/gestion-clientes/v1/clientes/[^/]+/direcciones/[^/]+") && "PUT".equals(method)) {
            answer = bank.storeUpdateAddress(part[5], part[7], com.google.gson.JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/elektra-digital/gestion-clientes/v1/clientes/direcciones") && "POST".equals(method)) {
            answer = bank.storeCreateAddress(com.google.gson.JsonParser.parseString(body).getAsJsonObject());
        } else if (path.matches("/elektra-digital/gestion-clientes/v1/clientes/direcciones/[^/]+") && "DELETE".equals(method)) {
            answer = bank.storeDeleteAddress(part[6]);
        } else if (path.matches("/comercio-web/catalogos/v1/clientes/[^/]+/categorias-productos")) {
            answer = bank.storeCategories(part[5]);
        } else if (path.equals("/elektra-digital/catalogos/v1/productos/detalles/busquedas")) {
            answer = bank.storeProductDetail(com.google.gson.JsonParser.parseString(body).getAsJsonObject());
        } else if (path.matches("/elektra-digital/catalogos/v1/clientes/[^/]+/categorias/[^/]+/productos")) {
            answer = bank.storeProducts(part[5], part[7], url() + "elektra-digital/imagenes/");
        } else if (path.matches("/elektra-digital/gestion-clientes/v1/clientes/[^/]+/direcciones")) {
            answer = bank.storeAddresses(part[5]);
        } else if (path.matches("/elektra-digital/gestion-clientes/v1/clientes/[^/]+") && "PUT".equals(exchange.getRequestMethod())) {
            answer = bank.storeUpdateContact(part[5], com.google.gson.JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/elektra-digital/gestion-pedidos/v1/pedidos")) {
            String query = exchange.getRequestURI().getQuery();
            answer = bank.storeOrdersOf(query == null ? "" : query.replaceFirst("^.*idCliente=([^&]*).*$", "$1"));
        // <save>: a new delivery address's postal code (ZipCodeFragment)
        } else if (path.equals("/elektra-digital/catalogos/v1/codigos-postales/validaciones")) {
            answer = bank.storeZipCoverage(postalCodeOf(exchange));
        } else if (path.equals("/cobranza_credito/investigacion-cobranza/cartografia/catalogos/v1/colonias/detalles")) {
            answer = bank.storeZipColonies(postalCodeOf(exchange));
        }
        send(exchange, answer == null ? 404 : 200, answer, null);
    }

    /** The query's codigoPostal, or "". */
    private static String postalCodeOf(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        return query == null || !query.matches("(^|.*&)codigoPostal=[^&]*.*") ? "" : query.replaceFirst("^(.*&)?codigoPostal=([^&]*).*$", "$2");
    }

    /** The last code the stand-in "sent" by SMS to {@code phone} (a device change), or null. */
    public String smsSentTo(String phone) {
        return bank.smsSentTo(phone);
    }

    /** The last password-recovery code the stand-in "sent" to {@code email} (the link's data), or null. */
    public String mailSentTo(String email) {
        return bank.mailSentTo(email);
    }

    /** The last sign-up code the stand-in "sent" to {@code phone}, or null. */
    public String signupCodeSentTo(String phone) {
        return bank.signupCodeSentTo(phone);
    }

    /**
     * A CoDi charge of {@code seller} to {@code payer} for {@code amount}, as Banxico pushes it to the payer's
     * registered device (the text the app's CoDi notification carries), encrypted with the key of the payer's
     * CoDi registration; null if the payer has not registered CoDi.
     */
    public String codiCharge(String payer, String seller, double amount, String concept) {
        return bank.codiChargeNotice(payer, seller, amount, concept);
    }

    /** The push notice of an advisor's video call to {@code username}'s queued level-4 opening, or null. */
    public String n4IncomingCall(String username, String advisor) {
        return bank.n4IncomingCall(username, advisor);
    }

    /** Whether the app kept the session of {@code username}'s video call alive during the call. */
    public boolean n4SessionKept(String username) {
        return bank.n4SessionKept(username);
    }

    /** The bank blocks {@code username}, as its back office does: its logins answer -1119 until it unlocks. */
    public void block(String username) {
        bank.block(username);
    }

    /** The bank ends {@code username}'s sessions, as its back office does: the next call answers -100. */
    public void endSessions(String username) {
        bank.endSessions(username);
    }

    /** The remittance {@code mtcn} is paid at a branch, as the bank records it: it is no longer waiting to be collected. */
    public void payAtBranch(String mtcn) {
        bank.payAtBranch(mtcn);
    }

    /** Runs the server alone: prints its base URL and serves until the process ends. */
    public static void main(String[] args) throws IOException {
        BankServer server = new BankServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
